package com.pl.ads.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.facebook.internal.AdmobCloseListener;
import com.facebook.internal.AdmobShowCloseTask;
import com.facebook.internal.na;
import com.facebook.internal.plugin.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class DIYAdmobActivity extends Activity {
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
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        setContentView(R.layout.diy_main_view);
        this.scrollView = (HorizontalScrollView) findViewById(R.id.diy_scroll);
        this.scrollView.setVisibility(8);
        this.adContainer = (FrameLayout) findViewById(R.id.diy_container1);
        this.closeButton = (FrameLayout) findViewById(R.id.close_btn);
        this.closeButton.setOnClickListener(new AdmobCloseListener(this));
        attachAdView();
        this.closeButton.setVisibility(8);
        runDelayed(new AdmobShowCloseTask(this), 2.0f);
    }

    private void attachAdView() {
        na ad = cachedAd;
        if (ad != null) {
            try {
                NativeExpressAdView adView = ad.a();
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
        if (i == 4) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    // Immersive full screen: hide status and navigation bars
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            hideSystemUi();
        }
    }

    public void runDelayed(Runnable runnable, float f) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, (long) (f * 1000));
    }
}
