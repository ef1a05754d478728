// Stand-in for the maker's network library: sendRequest POSTs the JSON on a background thread and
// answers the callback with the response body or the failure. Addresses reach it hidden: log1
// reveals nothing and gives back its input, and the system property netWorkHelper.server points
// every request at a server on this machine.
package com.plugins.lib.base;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

import unnamed.RequestCallback;

public class NetWorkHelper {
    public static String log1(String hidden) {
        return hidden;
    }

    public static void sendRequest(Context context, final String address, final JSONObject body, final RequestCallback callback) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("netWorkHelper.server", address)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    callback.onRequestFailed(code, connection.getResponseMessage());
                    return;
                }
                try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                    callback.onRequestSuccess(scanner.hasNext() ? scanner.next() : "");
                }
            } catch (Exception e) {
                callback.onRequestFailed(-1, e.toString());
            }
        }).start();
    }
}
