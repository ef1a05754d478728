// Stand-in for the Facebook SDK (sign-in service not rebuilt): show starts the request screen
// (action com.facebook.GAME_REQUEST, extras message, to, action) for a result; an OK answer
// carries extras request and to.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 0xf1;
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, callback, Result::new);
    }

    /**
     * Recipients and action type must be set, since null throws here, while the SDK leaves them
     * optional.
     */
    public void show(GameRequestContent content) {
        activity.startActivityForResult(new Intent("com.facebook.GAME_REQUEST")
                .putExtra("message", content.getMessage())
                .putStringArrayListExtra("to", new ArrayList<>(content.getRecipients()))
                .putExtra("action", content.getActionType().name()), REQUEST_CODE);
    }

    public static class Result {
        private final String requestId;
        private final ArrayList<String> recipients;

        Result(Intent data) {
            this.requestId = data.getStringExtra("request");
            this.recipients = data.getStringArrayListExtra("to");
        }

        @Override
        public String toString() {
            return "request " + requestId + " to " + recipients;
        }
    }
}
