package com.facebook.internal;

import android.view.View;

import com.pl.ads.view.DIYFacebookActivity;

/**
 * Close button of DIYFacebookActivity.
 */
public class nk implements View.OnClickListener {
    private final DIYFacebookActivity activity;

    public nk(DIYFacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
