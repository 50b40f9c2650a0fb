/*
 * Posts rename events for the video and folder lists, skipping recent.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

public class NotifyRenameExceptRecentRunnable implements Runnable {
        @Override
        public void run() {
            BaseMediaActivity.notifyRenameExceptRecent_data();
        }
    }
