/*
 * When run, sets open_with_VideoPlayerActivity.resumeOnFocus back to false.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

public final class FocusResumeRunnable implements Runnable {
    @Override
    public void run() {
        open_with_VideoPlayerActivity.resumeOnFocus = false;
    }
}
