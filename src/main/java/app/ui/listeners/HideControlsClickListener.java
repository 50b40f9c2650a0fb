/*
 * Locks the player screen on click: the controls layout is made invisible, the unlock button
 * shown, and the window's system UI flags replaced.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;

import java.util.Objects;

public final class HideControlsClickListener implements View.OnClickListener {

    public final Video_Player_Activity activity;

    public HideControlsClickListener(Video_Player_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Video_Player_Activity activity = this.activity;
        DefaultBandwidthMeter defaultBandwidthMeter = Video_Player_Activity.bandwidthMeter;
        Objects.requireNonNull(activity);
        activity.controlsLayout.setVisibility(4);
        activity.btn_unlock.setVisibility(0);
        // With the controller disabled, touches on the player view no longer bring its playback
        // controls back.
        activity.playerView.setUseController(false);
        // A fixed flag set; ShowControlsClickListener later writes a different value to undo it.
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }
}
