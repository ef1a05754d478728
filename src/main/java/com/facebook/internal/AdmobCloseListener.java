package com.facebook.internal;

import android.view.View;

import com.pl.ads.view.DIYAdmobActivity;

/**
 * Close button of DIYAdmobActivity: lets go of the ad view and closes the screen.
 */
public class AdmobCloseListener implements View.OnClickListener {
    private final DIYAdmobActivity activity;

    public AdmobCloseListener(DIYAdmobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The ad view is detached from its container here, before the screen finishes, so it has
        // no parent left behind.
        DIYAdmobActivity.getAdContainer(activity).removeAllViews();
        activity.finish();
    }
}
