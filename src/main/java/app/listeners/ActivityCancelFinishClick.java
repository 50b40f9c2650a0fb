/*
 * Click handler that closes the player activity; it cancels the activity's sleep timer first when
 * one exists, and the null check lets the click still work when no timer was started.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

// ACTIVITY ON CLICK
public final class ActivityCancelFinishClick implements View.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public ActivityCancelFinishClick(open_with_VideoPlayerActivity o_activity) {
        activity = o_activity;
    }
    @Override
    public final void onClick(View view) {
        if (activity.sleepTimer != null) activity.sleepTimer.cancel();
        activity.finish();
    }
}
