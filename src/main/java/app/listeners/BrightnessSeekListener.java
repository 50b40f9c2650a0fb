/*
 * Turns brightness seek bar moves into state on open_with_VideoPlayerActivity: a 0..255
 * brightness, the raw percent, the label and icon, a saved preference, and a mirrored second seek
 * bar.
 */
package app.listeners;

import android.widget.SeekBar;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Debug;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final open_with_VideoPlayerActivity activity;

    public BrightnessSeekListener(open_with_VideoPlayerActivity open_with_videoplayeractivity) {
        this.activity = open_with_videoplayeractivity;
    }

    /**
     * Runs on any progress change, user drag or programmatic, since the fromUser flag is ignored;
     * progress is taken as a 0..100 percent.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int setProgress, boolean z) {
        // Seek bar percent mapped to a 0..255 screen brightness, then back to a percent for the label
        this.activity.brightness = (255 * setProgress) / 100;
        // Each division truncates: progress 50 gives brightness 127 (12750 / 100), then 100 - (128
        // * 100 / 255 = 50) = 50, while 0 and 100 map back to 0 and 100.
        int brightness = 100 - (((255 - this.activity.brightness) * 100) / 255);
        this.activity.brightnessText.setText(this.activity.getString(R.string.arg_brightness, new Object[]{String.valueOf(brightness)}));
        this.activity.setIntPrefs(this.activity, "prefVideoBrightness", setProgress);
        Debug.error("Debug", "Progress ===> " + setProgress);
        this.activity.settingsBrightness = setProgress;
        // Icon bands use the label percent: 0..30 low, 31..55 and 56..70 the middle icons, above
        // 70 high.
        if (brightness <= 30) {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_low);
        } else if (brightness <= 55) {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_2);
        } else if (brightness <= 70) {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_3);
        } else {
            this.activity.brightnessIcon.setImageResource(R.drawable.ic_brightness_high);
        }
        // The second seek bar may be absent, so it is only touched when non-null.
        if (this.activity.settingsBrightnessSeek != null) {
            this.activity.settingsBrightnessSeek.setProgress(setProgress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
