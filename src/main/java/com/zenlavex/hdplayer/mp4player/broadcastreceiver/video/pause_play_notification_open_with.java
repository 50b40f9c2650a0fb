/*
 * Toggles BackgroundPlay1 playback from its notification. A playing player is paused and a paused
 * one is started; BackgroundPlay1.playing is updated, notification id 10 is re-posted and "play"
 * or "pause" is broadcast. A second step then picks the button icon from the player's state after
 * the toggle and re-posts the notification.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay1;

public class pause_play_notification_open_with extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Requires BackgroundPlay1.mediaPlayer to be non-null; with no null check or catch, a null
        // player throws NullPointerException out of onReceive.
        if (BackgroundPlay1.mediaPlayer.isPlaying()){
            BackgroundPlay1.mediaPlayer.pause();
            BackgroundPlay1.playing=false;
            PendingIntent.getBroadcast(context,10,new Intent(context, pause_play_notification_open_with.class),PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifying with the same id 10 replaces the existing notification rather than adding
            // a second one.
            notificationManager.notify(10,BackgroundPlay1.notification);
            context.sendBroadcast(new Intent("play"));
        }else {

            // Starting a paused player resumes from its paused position; playing becomes true, and
            // "pause" is broadcast after the re-post.
            BackgroundPlay1.mediaPlayer.start();
            BackgroundPlay1.playing=true;
            PendingIntent.getBroadcast(context,10,new Intent(context, pause_play_notification_open_with.class),PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(10,BackgroundPlay1.notification);
            context.sendBroadcast(new Intent("pause"));
        }

        // The icon is picked from the player's state after the toggle. Each branch broadcasts
        // its action again: "pause" when playing, "play" when paused.
        if (BackgroundPlay1.mediaPlayer.isPlaying()) {
            // The pause drawable goes on the notificationPause view of
            // BackgroundPlay1.remoteViews, and notifying id 10 again pushes the updated views.
            BackgroundPlay1.remoteViews.setImageViewResource(R.id.notificationPause, R.drawable.vm_ic_pause_white);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(10, BackgroundPlay1.notification);
            context.sendBroadcast(new Intent("pause"));


        } else {
            // The play drawable is shown whenever the player is not playing, including right after
            // the pause above.
            BackgroundPlay1.remoteViews.setImageViewResource(R.id.notificationPause, R.drawable.vm_ic_play_white);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(10, BackgroundPlay1.notification);
            context.sendBroadcast(new Intent("play"));

        }
    }
}
