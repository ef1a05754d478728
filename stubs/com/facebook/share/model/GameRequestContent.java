// Stand-in for the Facebook SDK (sign-in service not rebuilt): a game request's message and recipients.
package com.facebook.share.model;

import java.util.List;

/**
 * Holds only a message, recipients and an action type; the SDK's content also has a title, data,
 * an object id, filters and suggestions.
 */
public class GameRequestContent {
    private final String message;
    private final List<String> recipients;
    private final ActionType actionType;

    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    private GameRequestContent(Builder builder) {
        this.message = builder.message;
        this.recipients = builder.recipients;
        this.actionType = builder.actionType;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public static class Builder {
        private String message;
        private List<String> recipients;
        private ActionType actionType;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            this.recipients = recipients;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
