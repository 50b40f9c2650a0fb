/*
 * Handles the close action for BackgroundPlay playback. If the shared static player is playing, it
 * is stopped, released and nulled; then the BackgroundPlay service is stopped and notification id
 * 10 is cancelled.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;

public class Notification_close extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // An IllegalStateException from the player is printed and swallowed, so the service stop
        // and the notification cancel below still run.
        try {
            if (BackgroundPlay.mediaPlayer != null && BackgroundPlay.mediaPlayer.isPlaying()) {
                BackgroundPlay.mediaPlayer.stop();
                BackgroundPlay.mediaPlayer.release();
                BackgroundPlay.mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        context.stopService(new Intent(context, BackgroundPlay.class));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10);

    }
}
