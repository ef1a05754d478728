/*
 * Sets four analytics user properties from the package manager, Build and the default locale. An
 * unknown package name skips only the app version.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.plugin.analytics.AnalyticsControl;

import java.util.Locale;

/**
 * Reports properties of this install, read on the device, to analytics before it starts.
 */
public class UserPropertyReporter {
    public static void init(Context context) {
        try {
            AnalyticsControl.setUserProperty("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        AnalyticsControl.setUserProperty("os_version", Build.VERSION.RELEASE);
        AnalyticsControl.setUserProperty("device_model", Build.MODEL);
        // Locale.getLanguage gives the bare language code, such as "en", without a country.
        AnalyticsControl.setUserProperty("language", Locale.getDefault().getLanguage());
    }
}
