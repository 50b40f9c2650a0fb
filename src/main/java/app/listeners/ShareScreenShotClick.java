/*
 * Share button handler of the screenshot dialog: it passes the captured bitmap to saveScreenShot
 * with the share string as the action, and unlike the save handler it leaves the dialog open.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

public final class ShareScreenShotClick implements View.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public final Bitmap bitmap;
    public ShareScreenShotClick(open_with_VideoPlayerActivity o_activity, Bitmap o_bitmap) {
        activity = o_activity;
        bitmap = o_bitmap;
    }
    @Override
    public final void onClick(View view) {
        activity.saveScreenShot(bitmap, activity.getString(R.string.share));
    }
}
