/*
 * When run, posts a "loadLastPlay" MessageEvent with an empty second value on the default
 * EventBus.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class LoadLastPlayRunnable implements Runnable {
    @Override
    public void run() {
        EventBus.getDefault().post(new MessageEvent("loadLastPlay", ""));
    }
}
