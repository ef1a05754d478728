// Stand-in for the Cocos2d-x engine's activity: the engine and its GL renderer are not rebuilt here.
// Work queued for the GL thread runs in order on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
