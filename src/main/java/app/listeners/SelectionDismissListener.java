/*
 * Dialog button handler that tells SelectionActivity to delete its current video, whichever button
 * it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.hdplayer.mp4player.Activity.SelectionActivity;

public final class SelectionDismissListener implements DialogInterface.OnClickListener {
    public final SelectionActivity activity;

    public SelectionDismissListener(SelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.deleteCurrentVideo();
    }
}
