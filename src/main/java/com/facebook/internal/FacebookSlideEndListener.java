/*
 * Listens to the ad row's slide animation and acts only when it ends. It scrolls the activity's
 * scroll view fully right, so the row rests at its last ad once the animation stops.
 */
package com.facebook.internal;

import android.view.View;
import android.view.animation.Animation;

import com.pl.ads.view.DIYFacebookActivity;

/**
 * Leaves DIYFacebookActivity's ad row scrolled to its end when the slide ends.
 */
public class FacebookSlideEndListener implements Animation.AnimationListener {
    private final DIYFacebookActivity activity;

    public FacebookSlideEndListener(DIYFacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DIYFacebookActivity.getScrollView(activity).fullScroll(View.FOCUS_RIGHT);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
