/*
 * On process start it initializes UserPropertyReporter, then StartupInitializer, then analytics,
 * all before any activity runs.
 */
package com.qualalor.wordgame;

import androidx.multidex.MultiDexApplication;

import com.plugin.analytics.AnalyticsControl;

import unnamed.StartupInitializer;
import unnamed.UserPropertyReporter;

public class MyApplication extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        UserPropertyReporter.init(this);
        StartupInitializer.init(this);
        AnalyticsControl.initAnalytics(this);
    }


}
