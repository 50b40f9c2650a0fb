/*
 * Handles a choice in the audio-track dialog of VideoPlayerActivity by comparing the chosen label
 * with the language of each media player track. It stores the dialog position, switches the player
 * to a matching track when that track is not already active, and then closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import android.media.MediaPlayer;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class AudioTrackDialogClick implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;
    public final CharSequence[] sequences;
    public AudioTrackDialogClick(VideoPlayerActivity o_activity, CharSequence[] sequences) {
        this.activity = o_activity;
        this.sequences = sequences;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog position is recorded before the track lookup, so it is kept even when no
        // track matches.
        this.activity.checkedAudioItem = which;
        Log.e("aaaaaa", new StringBuilder("iTrackInfoArr: ").append(activity.checkedAudioItem).toString());
        MediaPlayer.TrackInfo[] trackInfos = activity.mediaPlayer.getTrackInfo();
        for (int i = 0; i < trackInfos.length; i++) {
            Log.e("aaaaaa", new StringBuilder("1i2: ").append(trackInfos[i].getLanguage()).toString());
            Log.e("aaaaaa","11i2: "+sequences[which]);
            Log.e("aaaaaa","111i2: "+activity.selectedAudioTrack);
            Log.e("aaaaaa","1111i2: "+i);
            // Matching is exact string equality between the dialog label and the track language,
            // so when several tracks share a language the last one wins: matches at tracks 1 and 3
            // select 1, then 3, leaving selectedAudioTrack at 3.
            if (sequences[which].toString().equals(trackInfos[i].getLanguage())) {
                // selectTrack runs only on a real change. selectedAudioTrack then holds the media
                // player track index, not the dialog index.
                if (activity.selectedAudioTrack != i) {
                    activity.selectedAudioTrack = i;
                    activity.mediaPlayer.selectTrack(i);
                    Log.e("aaaaaa","i2i2: "+activity.selectedAudioTrack);
                }
            }
        }
        // Dismissed whether or not any track matched the chosen label.
        this.activity.audioTrackDialog.dismiss();
    }
}
