/*
 * Ties the player's volume seek bar to the device's music volume and changes the speaker icon to
 * match the level. Only progress changes matter; the touch start and stop callbacks are left
 * empty.
 */
package app.listeners;

import android.widget.SeekBar;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

public final class VolumeSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {
    public final open_with_VideoPlayerActivity activity;

    public VolumeSeekBarListener2(open_with_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stream 3 is AudioManager.STREAM_MUSIC, and flag 0 changes the level without showing the
        // system volume panel. fromUser is not checked, so setting the progress from code changes
        // the volume too.
        this.activity.audioManager.setStreamVolume(3, progress, 0);
        // Icon bands: 0 is off, 1 to 4 is low, 5 to 10 is normal and 11 or more is loud, e.g.
        // progress 7 shows ic_volume.
        if (progress == 0) {
            this.activity.soundIcon.setImageResource(R.drawable.ic_volume_off);
        } else if (progress <= 4) {
            this.activity.soundIcon.setImageResource(R.drawable.ic_volume_low);
        } else if (progress <= 10) {
            this.activity.soundIcon.setImageResource(R.drawable.ic_volume);
        } else {
            this.activity.soundIcon.setImageResource(R.drawable.ic_volumeup);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
