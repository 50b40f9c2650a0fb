/*
 * Runnable that finishes the given open-with player activity when it runs, so closing it can be
 * posted or scheduled as a task.
 */
package app.listeners;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

public final class FinishOpenWithRunnable implements Runnable {
    public final open_with_VideoPlayerActivity activity;

    public FinishOpenWithRunnable(open_with_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
