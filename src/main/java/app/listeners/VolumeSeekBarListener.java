/*
 * Reacts to the volume seek bar. It stores the level in VideoPlayerActivity.volumeLevel and
 * applies it to the music audio stream. It also updates the mute flag, the mute button and the
 * volume icon.
 */
package app.listeners;

import android.util.Log;
import android.widget.SeekBar;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerActivity activity;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        VideoPlayerActivity.volumeLevel = i;
        Log.d("avi--", "progress--------" + i);
        Log.d("avi--", "volume--------" + VideoPlayerActivity.volumeLevel);
        // Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 shows no system volume UI. Progress is
        // passed as a raw stream index, so the bar's range has to match that stream's index range.
        this.activity.audioManager.setStreamVolume(3, i, 0);
        // There are four bands: 0 mutes and shows the off icon, 1–4 the low icon, 5–10 the normal
        // icon, and above 10 the loud icon. For example, level 7 clears muted and shows the normal
        // icon.
        if (i == 0) {
            this.activity.soundIcon.setImageResource(R.drawable.ic_volume_off);
            this.activity.muted = true;
            this.activity.muteButton.setImageResource(R.drawable.vpp_ic_mute);
        } else if (i <= 4) {
            this.activity.muted = false;
            this.activity.muteButton.setImageResource(R.drawable.vpp_ic_volume);
            this.activity.soundIcon.setImageResource(R.drawable.ic_volume_low);
        } else if (10 >= i) {
            this.activity.muted = false;
            this.activity.muteButton.setImageResource(R.drawable.vpp_ic_volume);
            this.activity.soundIcon.setImageResource(R.drawable.ic_volume);
        } else {
            this.activity.muted = false;
            this.activity.muteButton.setImageResource(R.drawable.vpp_ic_volume);
            this.activity.soundIcon.setImageResource(R.drawable.ic_volumeup);
        }
    }

    public VolumeSeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
