/*
 * Keeps the FloatService1 passed to its constructor and hands it the very MediaPlayer that
 * finished preparing, so the service decides what happens next.
 */
package app.floatwindow;

import android.media.MediaPlayer;

import com.zenlavex.hdplayer.mp4player.services.FloatService1;

/**
 * Forwards the player's prepared callback to FloatService1.onPlayerPrepared unchanged.
 */
public final class FloatPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final FloatService1 service;

    public FloatPlayerPreparedListener(FloatService1 floatService1) {
        this.service = floatService1;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.service.onPlayerPrepared(mediaPlayer);
    }
}
