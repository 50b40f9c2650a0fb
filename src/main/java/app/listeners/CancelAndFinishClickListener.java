/*
 * Click handler that cancels the activity's sleep timer, if there is one, and then finishes the
 * video player activity.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class CancelAndFinishClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    @Override
    public final void onClick(View view) {
        // The null check covers the case where no sleep timer was ever started.
        if (this.activity.sleepTimer != null) this.activity.sleepTimer.cancel();
        this.activity.finish();
    }

    public CancelAndFinishClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
}
