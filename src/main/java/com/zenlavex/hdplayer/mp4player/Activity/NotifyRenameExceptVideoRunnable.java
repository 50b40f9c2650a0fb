/*
 * Posts rename events for the folder and recent lists, skipping video.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

public class NotifyRenameExceptVideoRunnable implements Runnable {
        @Override
        public void run() {
            BaseMediaActivity.notifyRenameExceptVideo_Data();
        }
    }
