/*
 * Posts a "loadFromFloat" EventBus message carrying the videoList entry at the current
 * playlistPosition, encoded as Gson JSON. next_video_notification schedules this runnable on the
 * main looper after moving the position.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public final class NextVideoEventTask implements Runnable {
    public NextVideoEventTask() {
    }

    @Override
    public final void run() {
        try {
            // Any exception, such as an index outside videoList, is printed and no event is
            // posted.
            EventBus.getDefault().post(new MessageEvent("loadFromFloat", new Gson().toJson(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition))));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
