/*
 * On any touch of the ad row, clears the activity's ads-ready flag so a later FacebookSlideTask
 * skips the slide, and cancels a running slide animation. Returning false leaves the touch for the
 * row to handle.
 */
package com.facebook.internal;

import android.view.MotionEvent;
import android.view.View;

import com.pl.ads.view.DIYFacebookActivity;

/**
 * Stops DIYFacebookActivity's slide once the player touches the ad row.
 */
public class FacebookAdTouchListener implements View.OnTouchListener {
    private final DIYFacebookActivity activity;

    public FacebookAdTouchListener(DIYFacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        DIYFacebookActivity.setAdsReady(activity, false);
        DIYFacebookActivity.getAdListContainer(activity).clearAnimation();
        return false;
    }
}
