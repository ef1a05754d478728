// Stand-in for the Google Mobile Ads SDK (ad service not rebuilt): a native express ad's view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
