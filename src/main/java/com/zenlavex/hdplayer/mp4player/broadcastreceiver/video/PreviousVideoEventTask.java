package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import o0oOOo.OooO0O0_2;

/**
 * Runs 20 ms after pervious_notification and sends the current playlist entry as JSON in a
 * loadFromFloat MessageEvent. Unlike NextVideoEventTask, it does not catch exceptions.
 */
public final class PreviousVideoEventTask implements Runnable {
    public PreviousVideoEventTask() {
    }

    @Override
    public final void run() {
        OooO0O0_2.OooO0O0().OooO0oO(new MessageEvent("loadFromFloat", new Gson().toJson(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition))));

    }
}
