/*
 * Reacts to the brightness seek bar. It converts the bar's 0–100 progress into a 0–255 value on
 * the activity and refreshes the percentage label and icon. It also saves the progress to
 * preferences and copies it onto the settings-panel seek bar.
 */
package app.listeners;

import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Debug;

public final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerActivity activity;

    public BrightnessSeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer scaling from 0–100 to 0–255: progress 50 gives 12750 / 100 = 127.
        activity.brightness = (progress * 255) / 100;
        // Converts the 0–255 value back to a percentage for display: brightness 127 gives 100 -
        // (128 * 100 / 255) = 100 - 50 = 50.
        int percent = 100 - (((255 - activity.brightness) * 100) / 255);
        activity.brightnessText.setText(activity.getString(R.string.arg_brightness, String.valueOf(percent)));
        activity.setIntPrefs(activity, "prefVideoBrightness", progress);
        Debug.error("Debug", "Progress ===> " + progress);
        this.activity.settingsBrightness = progress;
        // The recomputed percent picks one of four icons: up to 30, 31–55, 56–70 and above 70.
        if (percent <= 30) {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_low);
        } else if (percent <= 55) {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_2);
        } else if (percent <= 70) {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_3);
        } else {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_high);
        }
        ProgressBar progressBar = this.activity.settingsBrightnessSeek;
        // The settings-panel seek bar is only updated when it exists.
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
