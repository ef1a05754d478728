/*
 * Schedules one delayed reminder and keeps an on/off switch in the "notice" preferences. From
 * Android O it uses a JobScheduler job with id 0 that targets AlarmService, and below O it uses an
 * AlarmManager broadcast to NoticeReceiver. setNotice clears any pending reminder and reschedules
 * only while the switch is on. closeNotice turns the switch off and cancels. openNotice turns it
 * on again.
 */
package com.qualalor.wordgame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class Notice {
    /**
     * delay is in milliseconds; a pending reminder is always cancelled first, so at most one is
     * waiting.
     */
    public static void setNotice(Context context,long delay){
        if(context==null) return;
        cancelScheduledNotice(context);
        if(isOpen(context)){
            openNotice(context,delay);
        }
    }

    public static void closeNotice(Context context){
        if(context==null) return;
        try {
            context.getSharedPreferences("notice", Context.MODE_PRIVATE).edit().putBoolean("open", false).apply();
            cancelScheduledNotice(context);
        }catch (Exception e){

        }
    }


    /**
     * Writes open=true itself, so calling this directly turns reminders back on even after
     * closeNotice.
     */
    public static void openNotice(Context context,long delay){
        if(context==null) return;
        context.getSharedPreferences("notice", Context.MODE_PRIVATE).edit().putBoolean("open", true).apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler;
            if((jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE))==null){
                return;
            }
            // Job id 0 is shared with cancelScheduledNotice, so scheduling again replaces the
            // earlier job.
            jobScheduler.cancel(0);
            JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(context.getPackageName(), AlarmService.class.getName()));
            builder.setMinimumLatency(delay);
            // Setting the same minimum latency and deadline makes the job due at exactly delay
            // after scheduling.
            builder.setOverrideDeadline(delay);
            jobScheduler.schedule(builder.build());


        } else {

            AlarmManager alarmManager;
            if((alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE))==null){
                return;
            }
            Intent intent = new Intent(context, NoticeReceiver.class);
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + delay, pendingIntent);
        }
    }


    public static boolean isOpen(Context context){
        try {
            // Defaults to true, so reminders are on until closeNotice stores false.
            return context.getSharedPreferences("notice", Context.MODE_PRIVATE).getBoolean("open", true);
        } catch (Exception e){
            return false;
        }
    }

    private static void cancelScheduledNotice(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            JobScheduler jobScheduler;
            if((jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE))==null){
                return;
            }
            jobScheduler.cancel(0);
        } else {

            AlarmManager alarmManager;
            if((alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE))==null){
                return;
            }

            // FLAG_NO_CREATE returns null when no alarm is pending, so cancelling never creates a
            // new pending intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    0, new Intent(context, NoticeReceiver.class), PendingIntent.FLAG_NO_CREATE);

            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
            }
        }
    }

}
