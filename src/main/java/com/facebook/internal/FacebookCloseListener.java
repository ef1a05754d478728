/*
 * Click handler for DIYFacebookActivity's close button; it only finishes the activity, unlike the
 * AdMob close listener, which empties its container first.
 */
package com.facebook.internal;

import android.view.View;

import com.pl.ads.view.DIYFacebookActivity;

/**
 * Close button of DIYFacebookActivity.
 */
public class FacebookCloseListener implements View.OnClickListener {
    private final DIYFacebookActivity activity;

    public FacebookCloseListener(DIYFacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
