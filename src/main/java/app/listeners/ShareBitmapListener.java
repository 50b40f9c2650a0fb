/*
 * Holds a bitmap taken at construction and, on click, passes it to
 * VideoPlayerActivity.saveScreenShot together with the localized "share" string.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

public final class ShareBitmapListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final Bitmap bitmap;

    public ShareBitmapListener(VideoPlayerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void onClick(View view) {
        // The bitmap is the one captured when the listener was made, not a fresh frame grabbed at
        // click time.
        VideoPlayerActivity videoPlayerActivity = this.activity;
        videoPlayerActivity.saveScreenShot(this.bitmap, videoPlayerActivity.getString(R.string.share));
    }
}
