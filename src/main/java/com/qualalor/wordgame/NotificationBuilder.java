/*
 * Wraps two notification builders behind one fluent API. The constructor creates only one of them:
 * the compat builder below Android O, and the platform builder with its own channel from O on.
 * Each setter applies to whichever builder exists, and show attaches the click intent and posts
 * the notification.
 */
package com.qualalor.wordgame;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder {

        private Notification.Builder mBuilder = null;
        private NotificationCompat.Builder compatBuilder = null;
        private Context mContext=null;
        /**
         * Created only on Android O and later; show registers it before posting.
         */
        private NotificationChannel notificationChannel = null;

        public NotificationBuilder(Context context, int channelId){
            mContext = context;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                compatBuilder = new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_SOUND)
                        .setAutoCancel(true);
            } else {
                // The channel id is the numeric id as a string, for example 1 becomes "1", and it
                // must match the channel created below.
                mBuilder = new Notification.Builder(context, ""+channelId).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND);
                notificationChannel = new NotificationChannel(""+channelId, "notice", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
        }


        public NotificationBuilder setSmallIcon(int smallIcon){

            if(null!=compatBuilder){
                compatBuilder.setSmallIcon(smallIcon);
            }
            if(null!=mBuilder){
                mBuilder.setSmallIcon(smallIcon);
            }

            return this;

        }

        public NotificationBuilder setLargeIcon(Context context,int largeIcon){
            if(null!=compatBuilder){
                compatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),largeIcon));
            }
            if(null!=mBuilder){
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),largeIcon));
            }
            return this;

        }

        public NotificationBuilder setColor(String color){
            if(null!=compatBuilder){
                compatBuilder.setColor(Color.parseColor(color));
            }
            if(null!=mBuilder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mBuilder.setColor(Color.parseColor(color));
            }
            return this;
        }

        public NotificationBuilder setTitle(String title){
            if(null!=compatBuilder){
                compatBuilder.setContentTitle(title);
            }
            if(null!=mBuilder){
                mBuilder.setContentTitle(title);
            }
            return this;
        }

        public NotificationBuilder setText(String text){
            if(null!=compatBuilder){
                compatBuilder.setContentText(text);
            }
            if(null!=mBuilder){
                mBuilder.setContentText(text);
            }
            return this;
        }

        /**
         * A null intent posts nothing. The pending intent uses request code 0 with
         * FLAG_UPDATE_CURRENT, so an existing one keeps its identity but takes the new tag extra.
         */
        public void show(Intent intent,int tag){

            if (intent == null){
                return;
            }
            intent.putExtra("tag",tag);
            PendingIntent mPendingIntent= PendingIntent.getActivity(mContext,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if(null==notificationManager){
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setContentIntent(mPendingIntent);
                // From Android O a notification on an unregistered channel is not shown, so the
                // channel is created before notify.
                notificationManager.createNotificationChannel(notificationChannel);
                // Notification id 0 is used on both paths, so each show replaces the notification
                // posted before it.
                notificationManager.notify(0, mBuilder.build());
            } else {
                compatBuilder.setContentIntent(mPendingIntent);
                notificationManager.notify(0, compatBuilder.build());
            }
        }

}
