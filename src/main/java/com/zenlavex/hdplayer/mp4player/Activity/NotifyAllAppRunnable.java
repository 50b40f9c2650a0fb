/*
 * Posts the video, folder and recent refresh events when run.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

public class NotifyAllAppRunnable implements Runnable {
        @Override
        public void run() {
            BaseMediaActivity.notifyAllApp_data();
        }
    }
