/*
 * Runnable that finishes a VideoPlayerActivity, so the finish can be posted to a handler or view
 * and run later instead of immediately.
 */
package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class FinishActivityRunnable implements Runnable {
    public final VideoPlayerActivity activity;
    public FinishActivityRunnable(VideoPlayerActivity o_activity) {
        activity = o_activity;
    }
    @Override
    public final void run() {
        activity.finish();
    }
}
