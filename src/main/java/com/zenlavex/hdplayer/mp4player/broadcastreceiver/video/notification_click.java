/*
 * Opens MainActivity when the BackgroundPlay notification is tapped. It forwards the path, name,
 * position and seekPosition extras from the broadcast and marks the launch as openFromBackground.
 * Before starting, it sets MainActivity.flagOne and AppConfig.isRunning and copies
 * BackgroundPlay.currentSongPath into VideoPlayerActivity.currentVideoPath.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.util.Log;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;

import app.config.AppConfig;

public class notification_click extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity.flagOne = true;
        VideoPlayerActivity.currentVideoPath = BackgroundPlay.currentSongPath;
        Intent i = new Intent(context, MainActivity.class);
        AppConfig.isRunning = true;
        Log.d("ddddddddd","111-----path");
        Log.d("ddddddddd","111---str2--name");
        int whereFrom=VideoPlayerActivity.whereFrom;
        Log.d("ddddddddd","111---str5-111111-"+whereFrom);
        Log.d("ddddddddd","111---str3-position");
        Log.d("ddddddddd","111---str4-seekPosition");
        Log.d("ddddddddd","111---22222-openFromBackground");
        i.putExtra("path",intent.getStringExtra("path"));
        i.putExtra("name",intent.getStringExtra("name"));
        // dirId is forwarded only when VideoPlayerActivity.whereFrom is 2; otherwise the launched
        // intent has no dirId extra.
        if (VideoPlayerActivity.whereFrom == 2){
            i.putExtra("dirId",intent.getStringExtra("dirId"));

            Log.d("oooooo---","111---str5--dirId");
        }
        // Missing int extras default to 0, so a broadcast without them opens at position 0 with
        // seek 0.
        i.putExtra("position",intent.getIntExtra("position",0));

        i.putExtra("seekPosition",intent.getIntExtra("seekPosition",0));
        i.putExtra("openFromBackground", true);

        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
