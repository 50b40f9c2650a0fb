/*
 * Save button handler of the VideoPlayerActivity screenshot dialog: it saves the captured bitmap
 * through saveScreenShot, passing the save string as the action, then dismisses the dialog stored
 * in saveScreenShotDialog.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

// SCREEN SHOT CLICK
public final class VideoSaveScreenShotClick implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final Bitmap bitmap;
    public VideoSaveScreenShotClick(VideoPlayerActivity o_activity, Bitmap o_bitmap) {
        activity = o_activity;
        bitmap = o_bitmap;
    }
    @Override
    public final void onClick(View view) {
        activity.saveScreenShot(bitmap, activity.getString(R.string.save));
        activity.saveScreenShotDialog.dismiss();
    }
}
