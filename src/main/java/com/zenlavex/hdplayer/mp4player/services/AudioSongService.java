/*
 * An unbound service that owns one MediaPlayer, kept in a static field so other classes can reach
 * it. onCreate makes a new player. onDestroy stops, releases and clears the player only when it is
 * playing, then calls stopSelf.
 */
package com.zenlavex.hdplayer.mp4player.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class AudioSongService extends Service {
    public static MediaPlayer mediaPlayer;

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        stopSelf();

    }
}
