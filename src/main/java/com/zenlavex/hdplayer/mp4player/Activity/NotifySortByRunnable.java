/*
 * Posts the video and folder sort-change events when run.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

public class NotifySortByRunnable implements Runnable {
        @Override
        public void run() {
            BaseMediaActivity.notifyAllAppSortBy_method();
        }
    }
