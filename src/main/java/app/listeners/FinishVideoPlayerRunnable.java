/*
 * Runnable that finishes the given video player activity when it runs, so closing it can be posted
 * or scheduled as a task.
 */
package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class FinishVideoPlayerRunnable implements Runnable {
    public final VideoPlayerActivity activity;

    public FinishVideoPlayerRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
