package com.zenlavex.hdplayer.mp4player.Musicplayer.listeners;

/**
 * Music state callbacks that BaseMediaActivity fans out from the service's broadcasts.
 */
public interface MusicStateListener {
    void onMetaChanged();

    void restartLoader();

    void onPlaylistChanged();
}
