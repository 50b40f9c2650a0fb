/*
 * Handles a choice in the audio-track dialog of open_with_VideoPlayerActivity. It turns the dialog
 * position into a media player track index by counting only audio tracks, selects that track when
 * it is not already active, and then dismisses the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

public final class AudioTrackSelectClick implements DialogInterface.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public final MediaPlayer.TrackInfo[] trackInfos;
    public final CharSequence[] trackNames;
    public AudioTrackSelectClick(open_with_VideoPlayerActivity o_activity, MediaPlayer.TrackInfo[] o_trackInfos, CharSequence[] o_trackNames) {
        activity = o_activity;
        trackInfos = o_trackInfos;
        trackNames = o_trackNames;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.checkedAudioItem = which;
        // The dialog lists the audio tracks in track order: entry `which` is the which-th audio
        // track.
        int audioIndex = -1;
        for (int i = 0; i < trackInfos.length; i++) {
            // Because of the && short-circuit, audioIndex only advances on audio tracks: for which
            // = 1 and tracks video, audio, audio, the count reaches 0 at index 1 and 1 at index 2,
            // so track 2 is selected.
            if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && ++audioIndex == which) {
                if (activity.selectedAudioTrack != i) {
                    activity.selectedAudioTrack = i;
                    activity.mediaPlayer.selectTrack(i);
                }
            }
        }
        // Dismissed even when which is past the last audio track and nothing was selected.
        activity.audioTrackDialog.dismiss();
    }
}
