/*
 * Cancel listener for a dialog in VideoPlayerActivity: cancelling the dialog finishes the
 * activity, and unlike the open_with variant it does nothing with a sleep timer.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class VideoCancelFinishListener implements DialogInterface.OnCancelListener {
    public final VideoPlayerActivity activity;
    public VideoCancelFinishListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onCancel(DialogInterface dialog) {
        Log.d("jon--", "cancel------------");
        this.activity.finish();
    }
}
