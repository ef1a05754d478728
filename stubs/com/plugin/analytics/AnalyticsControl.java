// Stand-in for the maker's analytics plugin: no analytics service here, so what it is handed is
// logged (tag AnalyticsControl).
package com.plugin.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsControl {
    private static final String TAG = "AnalyticsControl";

    public static void setUserProperty(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    public static void initAnalytics(Context context) {
        Log.i(TAG, "initAnalytics " + context.getPackageName());
    }

    public static void logEvent(String key, String value) {
        Log.i(TAG, "event " + key + "=" + value);
    }
}
