/*
 * Starts the slide through DIYFacebookActivity.scrollAds only while the ads-ready flag holds. A
 * touch handled by FacebookAdTouchListener clears that flag, so the task then does nothing.
 */
package com.facebook.internal;

import com.pl.ads.view.DIYFacebookActivity;

/**
 * Starts DIYFacebookActivity's slide while its ads are ready.
 */
public class FacebookSlideTask implements Runnable {
    private final DIYFacebookActivity activity;

    public FacebookSlideTask(DIYFacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DIYFacebookActivity.getAdsReady(activity)) {
            DIYFacebookActivity.scrollAds(activity);
        }
    }
}
