/*
 * Cancel listener for a dialog in open_with_VideoPlayerActivity: when the dialog is cancelled it
 * stops the activity's sleep timer if one is set, then finishes the activity, so cancelling leaves
 * the player.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

public final class DialogCancelFinishListener implements DialogInterface.OnCancelListener {
    public final open_with_VideoPlayerActivity activity;
    public DialogCancelFinishListener(open_with_VideoPlayerActivity o_activity) {
        activity = o_activity;
    }
    @Override
    public final void onCancel(DialogInterface dialog) {
        Log.d("jon--", "22----");
        if (activity.sleepTimer != null) activity.sleepTimer.cancel();
        activity.finish();
    }
}
