/*
 * Posts a "loadFromFloat" EventBus message with the Gson JSON of the videoList entry at
 * playlistPosition. pervious_notification schedules it after stepping back; it has no try block,
 * so any exception from the lookup propagates out of run.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class PreviousVideoEventTask implements Runnable {
    public PreviousVideoEventTask() {
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new MessageEvent("loadFromFloat", new Gson().toJson(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition))));

    }
}
