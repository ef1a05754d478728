/*
 * Checks app start through the MyApplication instance Robolectric creates. Properties must be
 * reported first and analytics set up last, and BillingManager must hold the application context.
 * The order cache must be ready to save. A second test starts the Wordgame activity and checks
 * that its Facebook setup ran.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.vending.PurchaseCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartReportsPropertiesStartsCacheAndBillingThenAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        List<String> analytics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsControl")) {
            analytics.add(item.msg);
        }
        // The app version property, read from the package's version name, is the first thing
        // logged.
        assertEquals("property app_version=1.0", analytics.get(0));
        assertEquals("initAnalytics com.qualalor.wordgame", analytics.get(analytics.size() - 1));
        // StartupInitializer stores getApplicationContext, which here is the Application object
        // itself.
        assertSame(app, BillingManager.getContext(BillingManager.getInstance()));
        // The order cache keeps its orders in this run's files folder once init has run.
        PurchaseCache.addOrder("{\"purchaseTime\":\"1\"}");
        assertTrue(new File(app.getFilesDir(), "l.dat").exists());
    }

    @Test
    public void wordgameStartsAndJoinsFacebook() {
        Wordgame game = Robolectric.buildActivity(Wordgame.class).setup().get();
        // Set during onCreate, when Wordgame calls FaceBookAuth.initAuth.
        assertNotNull(FaceBookAuth.callbackManager);
        assertFalse(game.isFinishing());
    }
}
