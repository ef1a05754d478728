// Stand-in for the Facebook Audience Network SDK (ad service not rebuilt): a loaded native ad with the
// headline, body text and call to action that the ad gave.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd {
    private final String headline;
    private final String bodyText;
    private final String callToAction;

    public NativeAd(String headline, String bodyText, String callToAction) {
        this.headline = headline;
        this.bodyText = bodyText;
        this.callToAction = callToAction;
    }

    public String getAdHeadline() {
        return headline;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView) {
        // No ad service here: clicks are not reported.
    }
}
