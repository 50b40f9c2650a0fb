/*
 * Click handler for the close control of the screenshot dialog; it forwards the clicked view to
 * the activity's save_screen_short_close_click, which decides what closing does.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

// SCREENSHOT CLICK
public final class CloseScreenShotClick implements View.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public CloseScreenShotClick(open_with_VideoPlayerActivity o_activity) {
        activity = o_activity;
    }
    @Override
    public final void onClick(View view) {
        activity.save_screen_short_close_click(view);
    }
}
