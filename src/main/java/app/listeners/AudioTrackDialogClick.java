package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import app.util.StringUtils;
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
        // The chosen dialog index is stored before the lookup, even if no track matches.
        this.activity.audioSelectedIndex = which;
        Log.e("aaaaaa", StringUtils.newBuilder("iTrackInfoArr: ").append(activity.audioSelectedIndex).toString());
        // trackInfos is reassigned from allTrackInfos on every loop check, so the loop always
        // walks the full track list.
        for (int i = 0; i < (activity.trackInfos = activity.allTrackInfos).length; i++) {
            Log.e("aaaaaa", StringUtils.newBuilder("1i2: ").append(activity.trackInfos[i].getLanguage()).toString());
            Log.e("aaaaaa","11i2: "+sequences[which]);
            Log.e("aaaaaa","111i2: "+activity.selectedTrackIndex);
            Log.e("aaaaaa","1111i2: "+i);
            if (activity.trackInfos[i].getLanguage() == sequences[which]) {
                // selectTrack runs only on a real change. selectedTrackIndex then holds the media
                // player track index, not the dialog index.
                if (activity.selectedTrackIndex != i) {
                    activity.selectedTrackIndex = i;
                    activity.mediaPlayer.selectTrack(i);
                    Log.e("aaaaaa","i2i2: "+activity.selectedTrackIndex);
                }
            }
        }
        this.activity.audioTrackDialog.dismiss();
    }
}
