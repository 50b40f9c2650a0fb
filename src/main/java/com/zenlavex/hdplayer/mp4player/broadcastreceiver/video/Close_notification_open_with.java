/*
 * Handles a broadcast that ends playback run by BackgroundPlay1. If the shared static player is
 * playing, it is stopped, released and nulled; then the BackgroundPlay1 service is stopped and
 * notification id 10 is cancelled.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay1;

public class Close_notification_open_with extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BackgroundPlay1.mediaPlayer != null && BackgroundPlay1.mediaPlayer.isPlaying()) {
            BackgroundPlay1.mediaPlayer.stop();
            BackgroundPlay1.mediaPlayer.release();
            // Nulling the static field after release keeps later readers from calling into a
            // released player.
            BackgroundPlay1.mediaPlayer = null;
        }

        context.stopService(new Intent(context, BackgroundPlay1.class));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10);
    }
}
