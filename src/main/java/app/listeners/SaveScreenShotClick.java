/*
 * Save button handler of the screenshot dialog in open_with_VideoPlayerActivity: it passes the
 * captured bitmap to saveScreenShot with the save string as the action, then dismisses the dialog.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

// SCREENSHOT CLICK
public final class SaveScreenShotClick implements View.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public final Bitmap bitmap;
    public SaveScreenShotClick(open_with_VideoPlayerActivity o_activity, Bitmap o_bitmap) {
        activity = o_activity;
        bitmap = o_bitmap;
    }
    @Override
    public final void onClick(View view) {
        open_with_VideoPlayerActivity activity = this.activity;
        // The share button calls the same method with the share string, so this label is what
        // tells the two apart.
        activity.saveScreenShot(bitmap, activity.getString(R.string.save));
        activity.saveScreenShotDialog.dismiss();
    }
}
