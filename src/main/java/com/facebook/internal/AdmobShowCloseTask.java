/*
 * Makes DIYAdmobActivity's close button visible when run. It keeps only the activity reference, so
 * it can be posted as a delayed task.
 */
package com.facebook.internal;

import android.view.View;

import com.pl.ads.view.DIYAdmobActivity;

/**
 * Shows DIYAdmobActivity's close button once its delay has passed.
 */
public class AdmobShowCloseTask implements Runnable {
    private final DIYAdmobActivity activity;

    public AdmobShowCloseTask(DIYAdmobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DIYAdmobActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
    }
}
