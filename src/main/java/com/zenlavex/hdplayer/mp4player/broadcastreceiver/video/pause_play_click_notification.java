/*
 * Toggles BackgroundPlay playback when the notification's play/pause action is tapped. It pauses
 * the music service, cancels that service's notification and reads whether the shared
 * BackgroundPlay player is playing. It then pauses or starts the player, updates
 * BackgroundPlay.isStarted, re-posts BackgroundPlay.notification under id 10 and broadcasts "play"
 * or "pause". A second pass sets the button icon from the player's state after the toggle and
 * posts the notification again.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicService;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;

public class pause_play_click_notification extends BroadcastReceiver {
    /**
     * Holds the player state read before toggling; it keeps its prior value when mediaPlayer is
     * null or isPlaying throws.
     */
    public boolean wasPlaying;
    /**
     * notificationServiceName equals the value of Context.NOTIFICATION_SERVICE; pauseAction is the
     * action broadcast while the player is playing.
     */
    public String notificationServiceName = "notification", pauseAction = "pause";

    /**
     * WrongConstant is suppressed because getSystemService receives a String field instead of the
     * Context constant.
     */
    @SuppressLint("WrongConstant")
    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.e("vvvvvvvvvvv", "cls----" + pause_play_click_notification.class);

        Log.e("Avi----", "media----" + BackgroundPlay.mediaPlayer);
        try {
            // A playing music service is paused first; a RemoteException from its binder is
            // printed and ignored.
            if (MusicPlayerClass.mService != null) {
                if (MusicPlayerClass.mService.isPlaying()) {
                    Log.e("vvvvvvvvvvv", "11");
                    MusicPlayerClass.mService.pause();
                } else {
                    Log.e("vvvvvvvvvvv", "22");
                }

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // notificationId 0 is taken to mean there is no music notification to cancel.
        MusicService.mNotificationManager = NotificationManagerCompat.from(context);
        if (MusicService.notificationId != 0) {
            MusicService.mNotificationManager.cancel(MusicService.notificationId);
        }
        try {
            // isPlaying can throw IllegalStateException on a player in a bad state; any exception
            // is logged, and wasPlaying keeps its previous value.
            if (BackgroundPlay.mediaPlayer != null) {
                Log.e("Avi----", "isPlaying----" + wasPlaying);
                wasPlaying = BackgroundPlay.mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            Log.e("Avi----", "e----" + e.getMessage());
            e.printStackTrace();
        }
        try {
            // When the player was playing, it is paused, isStarted is cleared, notification 10 is
            // re-posted and "play" is broadcast.
            if (wasPlaying) {
                Log.e("Avi----", "isPlaying--if--" + wasPlaying);
                BackgroundPlay.mediaPlayer.pause();
                BackgroundPlay.isStarted = false;
                PendingIntent.getBroadcast(context, 10, new Intent(context, pause_play_click_notification.class), PendingIntent.FLAG_IMMUTABLE);
                ((NotificationManager) context.getSystemService(notificationServiceName)).notify(10, BackgroundPlay.notification);
                context.sendBroadcast(new Intent("play"));


            } else {
                Log.e("Avi----", "isPlaying--else--" + wasPlaying);
                Log.e("Avi----", "BackgroundPlay.mediaPlayer--else--" + BackgroundPlay.mediaPlayer);
                // When the player is null, this branch does nothing, so nothing is started or
                // broadcast.
                if (BackgroundPlay.mediaPlayer != null) {
                    Log.e("Avi----", "mediaPlayer.start--");
                    BackgroundPlay.mediaPlayer.start();
                    try {
                        // The music service is checked again after the video player starts and is
                        // paused if it is playing.
                        if (MusicPlayerClass.mService != null) {
                            if (MusicPlayerClass.mService.isPlaying()) {
                                MusicPlayerClass.mService.pause();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }



                    // isStarted is set to true and notification 10 is re-posted before "pause" is
                    // broadcast.
                    BackgroundPlay.isStarted = true;
                    PendingIntent.getActivity(context, 10, new Intent(context, pause_play_click_notification.class), PendingIntent.FLAG_IMMUTABLE);
                    ((NotificationManager) context.getSystemService(notificationServiceName)).notify(10, BackgroundPlay.notification);
                    context.sendBroadcast(new Intent("pause"));

                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from pause or start is printed, and the icon update below
            // still runs.
            e.printStackTrace();

        }

        try {
            Log.e("Avi----", "eeeeee--111--" + BackgroundPlay.mediaPlayer);
            Log.e("Avi----", "eeeeee--str--" + pauseAction);
            // The icon follows the player's actual state after the toggle, not wasPlaying: the
            // pause icon while playing, the play icon otherwise. Each branch broadcasts the
            // action for the opposite state, as above.
            if (BackgroundPlay.mediaPlayer != null && BackgroundPlay.mediaPlayer.isPlaying()) {
                Log.e("Avi----", "eeeeee--str111--" + pauseAction);
                // The pause drawable goes on the notificationPause view of the shared
                // BackgroundPlay.remoteViews, then id 10 is notified again with
                // BackgroundPlay.notification.
                BackgroundPlay.remoteViews.setImageViewResource(R.id.notificationPause, R.drawable.vm_ic_pause_white);
                ((NotificationManager) context.getSystemService(notificationServiceName)).notify(10, BackgroundPlay.notification);
                context.sendBroadcast(new Intent(pauseAction));
            } else {
                Log.e("Avi----", "eeeeee--str2222--" + pauseAction);
                // A null player also lands here, so the play icon is shown when nothing is loaded.
                BackgroundPlay.remoteViews.setImageViewResource(R.id.notificationPause, R.drawable.vm_ic_play_white);
                ((NotificationManager) context.getSystemService(notificationServiceName)).notify(10, BackgroundPlay.notification);
                context.sendBroadcast(new Intent("play"));

            }
        } catch (Exception e) {
            // Any exception, for example from a null BackgroundPlay.remoteViews, is logged and
            // swallowed.
            Log.e("Avi----", "eeeeee----" + e.getMessage());
            e.printStackTrace();
        }

    }
}
