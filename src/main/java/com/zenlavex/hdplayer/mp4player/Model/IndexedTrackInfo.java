/*
 * Pairs a MediaPlayer track description with an integer index; both are fixed at construction and
 * only read back through getters.
 */
package com.zenlavex.hdplayer.mp4player.Model;

import android.media.MediaPlayer;

public class IndexedTrackInfo {
    private MediaPlayer.TrackInfo trackInfo;
    private int index;
    public IndexedTrackInfo(MediaPlayer.TrackInfo trackInfo, int index) {
        this.trackInfo = trackInfo;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public MediaPlayer.TrackInfo getTrackInfo() {
        return trackInfo;
    }
}
