// Stand-in for the Facebook SDK (sign-in service not rebuilt): a graph request's answer.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final String graphPath;
    private final JSONObject json;
    private final FacebookException error;

    GraphResponse(String graphPath, JSONObject json, FacebookException error) {
        this.graphPath = graphPath;
        this.json = json;
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }

    @Override
    public String toString() {
        return "{Response: " + graphPath + " " + (error != null ? error.getMessage() : json) + "}";
    }
}
