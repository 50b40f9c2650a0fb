/*
 * Toggles the player between two requested screen orientations on each click.
 */
package app.ui.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Video_Player_Activity;

public final class OrientationToggleListener implements View.OnClickListener {

    public final Video_Player_Activity activity;

    public OrientationToggleListener(Video_Player_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Video_Player_Activity activity = this.activity;
        // isLandscape is the only record of the last request; the real screen orientation is never
        // read, so the flag must stay in step with it.
        if (activity.isLandscape) {
            activity.setRequestedOrientation(1);
            activity.isLandscape = false;
        } else {
            activity.setRequestedOrientation(6);
            activity.isLandscape = true;
        }
    }
}
