/*
 * When run, sets the static VideoPlayerActivity.isUserInitiatedChange back to false.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

public final class ResetFlagRunnable implements Runnable {
    @Override
    public void run() {
        VideoPlayerActivity.isUserInitiatedChange = false;
    }
}
