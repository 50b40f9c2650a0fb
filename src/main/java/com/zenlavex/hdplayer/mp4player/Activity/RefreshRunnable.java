/*
 * Posts a single "Refresh" MessageEvent with an empty payload on the default EventBus;
 * refreshAllTabs runs it on the main thread.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent("Refresh", ""));
        }
    }
