package com.zenlavex.hdplayer.mp4player.Activity;

import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class RefreshTabsRunnable implements Runnable {

    @Override
    public final void run() {
        // Sends "Refresh" with an empty message to every EventBus subscriber.
        MessageEvent refreshEvent = new MessageEvent("Refresh", "");
        EventBus.getDefault().post(refreshEvent);
    }
}
