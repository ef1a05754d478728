/*
 * Wraps a list of Facebook native ads passed to DIYFacebookActivity.setCachedAd; b returns the
 * same list object it was built with.
 */
package com.facebook.internal;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

/**
 * Cached Facebook native ads, handed to DIYFacebookActivity.setCachedAd.
 */
public class nb {
    private final ArrayList<NativeAd> nativeAds;

    public nb(ArrayList<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }

    public ArrayList<NativeAd> b() {
        return nativeAds;
    }
}
