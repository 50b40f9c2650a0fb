/*
 * Click handler for the screenshot dialog's close icon that passes the click on to the player
 * activity's close handler.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class ScreenshotCloseClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public ScreenshotCloseClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.save_screen_short_close_click(view);
    }
}
