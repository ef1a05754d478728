package com.facebook.internal;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * A cached AdMob express ad, handed to DIYAdmobActivity.setCachedAd.
 */
public class na {
    private final NativeExpressAdView adView;

    public na(NativeExpressAdView adView) {
        this.adView = adView;
    }

    /**
     * Returns the very view given to the constructor; no copy is made.
     */
    public NativeExpressAdView a() {
        return adView;
    }
}
