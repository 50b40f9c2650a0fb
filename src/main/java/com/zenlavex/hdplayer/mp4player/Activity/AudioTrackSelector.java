/*
 * On a MediaPlayer info event, walks the player's track list and selects the first audio track
 * whose language string equals the device locale's ISO 3-letter code. Later matching tracks are
 * not considered.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.media.MediaPlayer;

import java.util.Locale;

// Selects the audio track that matches the device language
public final class AudioTrackSelector implements MediaPlayer.OnInfoListener {
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        MediaPlayer.TrackInfo[] trackInfo = mp.getTrackInfo();
        for (int i = 0; i < trackInfo.length; i++) {
            if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                String language = trackInfo[i].getLanguage();
                if (language.equals(Locale.getDefault().getISO3Language())) {
                    mp.selectTrack(i);
                    break;
                }
            }
        }
        // Returns true for every what code, not only track events, so the event is reported as
        // handled.
        return true;
    }
}
