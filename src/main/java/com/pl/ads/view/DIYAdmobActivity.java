/*
 * Full-screen activity that shows one ad view held in a static slot. onCreate hides the system
 * bars, inflates the shared layout and hides the scroll row. It then moves the cached ad's
 * NativeExpressAdView into the single container and hides the close button, and posts a task on
 * the main looper for two seconds later. setCachedAd must be called before the activity starts;
 * with nothing cached the container stays empty. The static getters let listener and task classes
 * reach the private views.
 */
package com.pl.ads.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.facebook.internal.AdmobCloseListener;
import com.facebook.internal.AdmobShowCloseTask;
import com.facebook.internal.na;
import com.facebook.internal.plugin.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class DIYAdmobActivity extends Activity {
    /**
     * Static, so it outlives the activity and is shared by every instance.
     */
    private static na cachedAd;
    private FrameLayout adContainer;
    private FrameLayout closeButton;
    private HorizontalScrollView scrollView;

    public static FrameLayout getAdContainer(DIYAdmobActivity dIYAdmobActivity) {
        return dIYAdmobActivity.adContainer;
    }

    public static na getCachedAd() {
        return cachedAd;
    }

    public static na setCachedAd(na ad) {
        cachedAd = ad;
        return ad;
    }

    public static FrameLayout getCloseButton(DIYAdmobActivity dIYAdmobActivity) {
        return dIYAdmobActivity.closeButton;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideSystemUi();
        // Portrait is requested on every version except API 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.diy_main_view);
        this.scrollView = findViewById(R.id.diy_scroll);
        this.scrollView.setVisibility(View.GONE);
        this.adContainer = findViewById(R.id.diy_container1);
        this.closeButton = findViewById(R.id.close_btn);
        this.closeButton.setOnClickListener(new AdmobCloseListener(this));
        attachAdView();
        this.closeButton.setVisibility(View.GONE);
        // runDelayed turns the 2.0 seconds into 2000 ms.
        runDelayed(new AdmobShowCloseTask(this), 2.0f);
    }

    private void attachAdView() {
        na ad = cachedAd;
        if (ad != null) {
            try {
                NativeExpressAdView adView = ad.a();
                // A view can have only one parent, so the ad is first detached from any earlier
                // container, such as one from a previous instance of this activity. Any failure
                // leaves the container empty.
                ViewGroup viewGroup = (ViewGroup) adView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(adView);
                }
                this.adContainer.addView(adView);
            } catch (Exception e) {
            }
        }
    }

    // Swallow the back key
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    // Immersive full screen: hide status and navigation bars
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Reapplied whenever focus comes back, so the bars stay hidden after another window has
        // taken focus.
        if (z) {
            hideSystemUi();
        }
    }

    /**
     * Posts on the main looper, so the runnable runs on the UI thread whoever calls this. The
     * seconds are truncated to whole milliseconds; for example, 0.1 becomes 100.
     */
    public void runDelayed(Runnable runnable, float seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) (seconds * 1000));
    }
}
