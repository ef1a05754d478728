/*
 * Main Cocos2d-x game activity. After the base class's onCreate, it sets up FaceBookAuth and
 * schedules the reminder. It passes every activity result to FaceBookAuth after the base class has
 * handled it.
 */
package com.qualalor.wordgame;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Wordgame extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FaceBookAuth.initAuth(this);
        // The next reminder comes a day after the last play.
        Notice.setNotice(this, AlarmManager.INTERVAL_DAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FaceBookAuth.onActivityResult(requestCode, resultCode, data);
    }
}
