/*
 * Posts the video, folder and recent delete events when run.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

public class NotifyDeleteRunnable implements Runnable {
        @Override
        public void run() {
            BaseMediaActivity.notifyDelete_data();
        }
    }
