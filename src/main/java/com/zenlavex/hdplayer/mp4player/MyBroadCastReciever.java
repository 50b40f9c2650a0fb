/*
 * Reacts to screen on and off broadcasts. On screen off it clears the background-play flags and
 * pauses whichever background player or float service currently exists, checking each for null
 * first. On screen on it sets VideoPlayerActivity.isBackgroundPlay back to true.
 */
package com.zenlavex.hdplayer.mp4player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay1;

import app.config.AppConfig;

public class MyBroadCastReciever extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            // The mediaPlayer is checked separately, since the service object can exist while its
            // player is null.
            if (AppConfig.backgroundPlayer != null) {
                VideoPlayerActivity.isBackgroundPlay = false;
                open_with_VideoPlayerActivity.isBackgroundPlay = false;
                if (BackgroundPlay.mediaPlayer != null) BackgroundPlay.mediaPlayer.pause();
            }

            if (AppConfig.backgroundPlay1 != null) {
                open_with_VideoPlayerActivity.isBackgroundPlay = false;
                if (BackgroundPlay1.mediaPlayer != null) BackgroundPlay1.mediaPlayer.pause();
            }


            if (AppConfig.floatService != null) AppConfig.floatService.pausePlayback();
            if (AppConfig.floatService1 != null) AppConfig.floatService1.pausePlayback();
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            VideoPlayerActivity.isBackgroundPlay = true;
        } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            open_with_VideoPlayerActivity.isBackgroundPlay = true;
        }
    }
}
