/*
 * Full-screen activity that lays out Facebook native ads from a static cached source: a single ad
 * is centered in one container, and two or more sit side by side in a horizontal scroll row.
 * onCreate hides the system bars, locks portrait except on API 26, and wires the close button and
 * a touch listener on the scroll row. It then fills in the ads, hides the close button, and posts
 * two main-looper tasks, one after 2 seconds and one after 0.1 seconds. The static accessors let
 * listener and task classes read private views, run the slide and get or set adsReady.
 */
package com.pl.ads.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.internal.FacebookAdTouchListener;
import com.facebook.internal.FacebookCloseListener;
import com.facebook.internal.FacebookShowCloseTask;
import com.facebook.internal.FacebookSlideEndListener;
import com.facebook.internal.FacebookSlideTask;
import com.facebook.internal.nb;
import com.facebook.internal.plugin.R;

import java.util.ArrayList;

public class DIYFacebookActivity extends Activity {
    /**
     * Static, so the ad source is shared by all instances and must be set before the activity
     * starts.
     */
    private static nb cachedAd;
    /**
     * Other classes read and change this through getAdsReady and setAdsReady.
     */
    private boolean adsReady = true;
    private FrameLayout adContainer;
    private LinearLayout adListContainer;
    private FrameLayout closeButton;
    private boolean firstLaunch = true;
    /**
     * Filled from the cached source on the first populateAds call and reused after that.
     */
    private ArrayList<NativeAd> nativeAds;
    private HorizontalScrollView scrollView;

    public static FrameLayout getCloseButton(DIYFacebookActivity dIYFacebookActivity) {
        return dIYFacebookActivity.closeButton;
    }

    public static HorizontalScrollView getScrollView(DIYFacebookActivity dIYFacebookActivity) {
        return dIYFacebookActivity.scrollView;
    }

    public static LinearLayout getAdListContainer(DIYFacebookActivity dIYFacebookActivity) {
        return dIYFacebookActivity.adListContainer;
    }

    public static nb getCachedAd() {
        return cachedAd;
    }

    public static nb setCachedAd(nb ad) {
        cachedAd = ad;
        return ad;
    }

    public static void scrollAds(DIYFacebookActivity dIYFacebookActivity) {
        dIYFacebookActivity.animateAds();
    }

    public static boolean getAdsReady(DIYFacebookActivity dIYFacebookActivity) {
        return dIYFacebookActivity.adsReady;
    }

    public static boolean setAdsReady(DIYFacebookActivity dIYFacebookActivity, boolean z) {
        dIYFacebookActivity.adsReady = z;
        return z;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideSystemUi();
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.diy_main_view);
        this.scrollView = findViewById(R.id.diy_scroll);
        this.adListContainer = findViewById(R.id.diy_container);
        this.adContainer = findViewById(R.id.diy_container1);
        this.closeButton = findViewById(R.id.close_btn);
        this.closeButton.setOnClickListener(new FacebookCloseListener(this));
        populateAds();
        this.scrollView.setOnTouchListener(new FacebookAdTouchListener(this));
        // Only the first onCreate of an instance hides the close button and posts the delayed
        // tasks.
        if (this.firstLaunch) {
            this.firstLaunch = false;
            this.closeButton.setVisibility(View.GONE);
            runDelayed(new FacebookShowCloseTask(this), 2.0f);
            runDelayed(new FacebookSlideTask(this), 0.1f);
            return;
        }
        this.adsReady = false;
    }

    // Slides the ad row to its end when more than one ad is shown
    private void animateAds() {
        // With zero or one ad nothing moves; the single-ad case uses adContainer, not the row. The
        // row must already be measured, because getMeasuredWidth is 0 before that.
        if (this.nativeAds != null && this.nativeAds.size() > 1) {
            this.adListContainer.clearAnimation();
            // Shifts the row left by the amount it overflows. For example, a 1200 px row in a 500
            // px scroll view goes from 0 to -700 px, so its right edge meets the view's right
            // edge.
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -this.adListContainer.getMeasuredWidth() + this.scrollView.getWidth(), 0.0f, 0.0f);
            translateAnimation.setDuration(1000);
            // The one-second animation reports its callbacks to FacebookSlideEndListener.
            translateAnimation.setAnimationListener(new FacebookSlideEndListener(this));
            this.adListContainer.startAnimation(translateAnimation);
        }
    }

    private void populateAds() {
        nb ad = cachedAd;
        if (ad != null) {
            if (this.nativeAds == null) {
                // Loaded only while null, so a later call reuses the same ads instead of asking
                // the source again.
                this.nativeAds = ad.b();
            }
            int size = this.nativeAds.size();
            // An empty list leaves both containers empty.
            if (size != 0) {
                View adView;
                FrameLayout.LayoutParams layoutParams;
                // A single ad goes into adContainer and is centered by wrap-content FrameLayout
                // params set after adding. The method then returns without touching the scroll
                // row.
                if (size == 1) {
                    adView = createAdView(this.nativeAds.get(0));
                    this.adContainer.addView(adView);
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    adView.setLayoutParams(layoutParams);
                    return;
                }
                for (int i = 0; i < size; i++) {
                    adView = createAdView(this.nativeAds.get(i));
                    this.adListContainer.addView(adView);
                }
                // Starts the row at its left edge, so the first ad shows before any slide.
                this.scrollView.fullScroll(View.FOCUS_LEFT);
            }
        }
    }

    private View createAdView(NativeAd nativeAd) {
        // Inflated against adListContainer to get its layout params but not attached (false),
        // which leaves the caller to choose the parent.
        View adView = getLayoutInflater().inflate(R.layout.diy_ad, this.adListContainer, false);
        ImageView imageView = adView.findViewById(R.id.diy_native_ad_icon);
        TextView titleView = adView.findViewById(R.id.diy_native_ad_title);
        TextView bodyView = adView.findViewById(R.id.diy_native_ad_body);
        MediaView mediaView = adView.findViewById(R.id.diy_native_ad_media);
        TextView callToActionView = adView.findViewById(R.id.diy_native_btn_title);
        titleView.setText(nativeAd.getAdHeadline());
        bodyView.setText(nativeAd.getAdBodyText());
        callToActionView.setText(nativeAd.getAdCallToAction());
        // Added at index 0 inside the media view and then brought to front, so it draws above the
        // media content.
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        mediaView.addView(adChoicesView, 0);
        adChoicesView.bringToFront();
        // A bottom-left "AD" label in white 10 sp text, added after the AdChoices view and brought
        // to front.
        TextView adLabel = new TextView(this);
        adLabel.setText("AD");
        adLabel.setTextSize(10.0f);
        adLabel.setTextColor(Color.WHITE);
        mediaView.addView(adLabel);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.leftMargin = 0;
        adLabel.setLayoutParams(layoutParams);
        adLabel.bringToFront();
        // Registers the whole card for interaction, passing the media view and icon to the SDK, so
        // the returned view is ready to add.
        nativeAd.registerViewForInteraction(adView, mediaView, imageView);
        return adView;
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
        // Reapplied each time focus comes back, so the bars stay hidden.
        if (z) {
            hideSystemUi();
        }
    }

    public void runDelayed(Runnable runnable, float seconds) {
        // Main-looper post whose seconds are cast to whole milliseconds, so 2.0 becomes 2000 and
        // 0.1 becomes 100.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) (seconds * 1000));
    }
}
