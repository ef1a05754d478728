/*
 * Runnable that makes DIYFacebookActivity's close button visible. AdScreensTest expects the button
 * to stay hidden until two seconds have passed.
 */
package com.facebook.internal;

import android.view.View;

import com.pl.ads.view.DIYFacebookActivity;

/**
 * Shows DIYFacebookActivity's close button once its delay has passed.
 */
public class FacebookShowCloseTask implements Runnable {
    private final DIYFacebookActivity activity;

    public FacebookShowCloseTask(DIYFacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DIYFacebookActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
    }
}
