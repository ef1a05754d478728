/*
 * When the scheduled reminder fires, it posts a notification that opens Wordgame with tag 1, then
 * schedules the next reminder through Notice.
 */
package com.qualalor.wordgame;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoticeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent){
        // Uses channel 1 and the app name as the title; the tag extra of 1 is delivered to
        // Wordgame with the click intent.
        new NotificationBuilder(context,1).setSmallIcon(R.mipmap.ic_small_icon)
                .setLargeIcon(context,R.mipmap.ic_launcher).setColor("#2A71C4")
                .setTitle(context.getString(R.string.app_name))
                .setText(context.getString(R.string.NotificationKey1)).show(new Intent(context, Wordgame.class),1);
        // Schedules the next notice a day later, so the reminder repeats daily until closed.
        Notice.setNotice(context,AlarmManager.INTERVAL_DAY);
    }
}
