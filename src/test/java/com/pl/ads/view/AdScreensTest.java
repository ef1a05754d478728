/*
 * Robolectric tests of the two ad screens. Each screen shows its cached ad, keeps the close button
 * hidden for two seconds, ignores back, and finishes when close is clicked. The Facebook screen
 * centres a lone ad and slides several ads to the row's end unless a touch stops it. Ads reach a
 * screen through the static setCachedAd before the screen is built, so each test sets them first.
 */
package com.pl.ads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.internal.na;
import com.facebook.internal.nb;
import com.facebook.internal.plugin.R;
import com.google.android.gms.ads.NativeExpressAdView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    private static void assertCloseShowsAfterTwoSeconds(Activity screen) {
        View close = screen.findViewById(R.id.close_btn);
        // Idling 1900 ms and then 100 ms more pins the close button's appearance to after 1900 ms
        // and no later than 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Back is consumed, returning true, and does not finish the screen.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    private static ArrayList<NativeAd> ads(int count) {
        ArrayList<NativeAd> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            // Each ad gets headline, body and button text, which the tests read back from the ad's
            // views.
            ads.add(new NativeAd("Headline " + i, "Body " + i, "Install " + i));
        }
        return ads;
    }

    @Test
    public void admobScreenShowsCachedAdAndClosesAfterDelay() {
        NativeExpressAdView adView = new NativeExpressAdView(RuntimeEnvironment.getApplication());
        DIYAdmobActivity.setCachedAd(new na(adView));
        DIYAdmobActivity screen = Robolectric.buildActivity(DIYAdmobActivity.class).setup().get();
        // The cached ad view is placed directly in diy_container1.
        assertSame(screen.findViewById(R.id.diy_container1), adView.getParent());
        assertCloseShowsAfterTwoSeconds(screen);
    }

    @Test
    public void facebookScreenCentresOneAd() {
        DIYFacebookActivity.setCachedAd(new nb(ads(1)));
        DIYFacebookActivity screen = Robolectric.buildActivity(DIYFacebookActivity.class).setup().get();
        ViewGroup container = screen.findViewById(R.id.diy_container1);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        // 17 is Gravity.CENTER, CENTER_VERTICAL 16 combined with CENTER_HORIZONTAL 1, so a lone ad
        // sits centred.
        assertEquals(17, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        assertEquals("Headline 1", ((TextView) ad.findViewById(R.id.diy_native_ad_title)).getText().toString());
        assertEquals("Body 1", ((TextView) ad.findViewById(R.id.diy_native_ad_body)).getText().toString());
        assertEquals("Install 1", ((TextView) ad.findViewById(R.id.diy_native_btn_title)).getText().toString());
        assertCloseShowsAfterTwoSeconds(screen);
    }

    @Test
    public void facebookScreenSlidesSeveralAdsToTheirEndUnlessTouched() {
        DIYFacebookActivity.setCachedAd(new nb(ads(3)));
        DIYFacebookActivity sliding = Robolectric.buildActivity(DIYFacebookActivity.class).setup().get();
        // Several ads go into diy_container, the scrolling row, rather than diy_container1.
        assertEquals(3, ((ViewGroup) sliding.findViewById(R.id.diy_container)).getChildCount());
        // A second screen is built from the same cached list, to be touched.
        DIYFacebookActivity touched = Robolectric.buildActivity(DIYFacebookActivity.class).setup().get();
        HorizontalScrollView row = touched.findViewById(R.id.diy_scroll);
        long now = SystemClock.uptimeMillis();
        // Touching the row before the slide is due keeps this screen from sliding.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // 1500 ms is long enough for the untouched screen's slide and its end handling to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        HorizontalScrollView slid = sliding.findViewById(R.id.diy_scroll);
        // A draw pass applies the smooth scroll, as the screen would.
        slid.computeScroll();
        row.computeScroll();
        // Scrolled fully right, scrollX equals the content width minus the visible width.
        assertEquals(sliding.findViewById(R.id.diy_container).getWidth() - slid.getWidth(), slid.getScrollX());
        assertEquals(0, row.getScrollX());
    }
}
