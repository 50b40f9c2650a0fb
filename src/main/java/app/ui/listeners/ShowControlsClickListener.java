/*
 * Reverses HideControlsClickListener: shows the controls layout, hides the unlock button, lets the
 * player view use its controller again, and writes a different system UI flag value.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;

import java.util.Objects;

public final class ShowControlsClickListener implements View.OnClickListener {

    public final Video_Player_Activity activity;

    public ShowControlsClickListener(Video_Player_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Video_Player_Activity activity = this.activity;
        DefaultBandwidthMeter defaultBandwidthMeter = Video_Player_Activity.bandwidthMeter;
        Objects.requireNonNull(activity);
        activity.controlsLayout.setVisibility(0);
        activity.btn_unlock.setVisibility(4);
        activity.playerView.setUseController(true);
        Video_Player_Activity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        // Only the window flags and showController sit in the try, so a failure here keeps the
        // visibility changes above; the exception is dropped.
        try {
            activity2.getWindow().getDecorView().setSystemUiVisibility(1792);
            activity2.playerView.showController();
        } catch (Exception e) {
        }
    }
}
