package com.zenlavex.hdplayer.mp4player.Activity;

import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import eventbus.EventBus;

public final class RefreshTabsRunnable implements Runnable {

    @Override
    public final void run() {
        // Sends "RefreshAllTabs" with an empty message to every EventBus subscriber.
        MessageEvent refreshEvent = new MessageEvent("RefreshAllTabs", "");
        EventBus.getDefault().post(refreshEvent);
    }
}
