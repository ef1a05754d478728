// Stand-in for the Facebook SDK (sign-in service not rebuilt): the graph service is not reached; a
// request is answered, on the main looper, with the JSON that the run gave for its path
// (setResponse), or with an error when it gave none.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
    private static final Map<String, JSONObject> responses = new HashMap<>();
    private final String graphPath;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /**
     * Token, parameters and method are ignored; only the path picks the answer.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static void setResponse(String graphPath, JSONObject response) {
        responses.put(graphPath, response);
    }

    public void executeAsync() {
        final JSONObject json = responses.get(graphPath);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(graphPath, json,
                json == null ? new FacebookException("no response for " + graphPath) : null)));
    }
}
