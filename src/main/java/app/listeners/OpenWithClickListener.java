/*
 * Dialog button handler that asks open_with_VideoPlayerActivity to delete the video that was
 * playing when the handler was built.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

public final class OpenWithClickListener implements DialogInterface.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public final String path;

    public OpenWithClickListener(open_with_VideoPlayerActivity activity) {
        this.activity = activity;
        // The path is read once here from the static playlist at currentIndex, so a later index
        // change does not change which file gets deleted.
        this.path = open_with_VideoPlayerActivity.playlist.get(open_with_VideoPlayerActivity.currentIndex).path;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.deleteVideoFile(this.path);
    }
}
