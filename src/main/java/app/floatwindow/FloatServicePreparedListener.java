/*
 * Passes the prepared MediaPlayer straight to FloatService.onVideoPrepared, leaving what happens
 * next to the service it was built with.
 */
package app.floatwindow;

import android.media.MediaPlayer;

import com.zenlavex.hdplayer.mp4player.services.FloatService;

public final class FloatServicePreparedListener implements MediaPlayer.OnPreparedListener {
    public final FloatService service;

    public FloatServicePreparedListener(FloatService floatService) {
        this.service = floatService;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.service.onVideoPrepared(mediaPlayer);
    }
}
