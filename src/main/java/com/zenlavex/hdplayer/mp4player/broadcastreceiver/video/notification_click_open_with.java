/*
 * Opens MainActivity when the BackgroundPlay1 notification is tapped. It forwards the path, name,
 * position and seekPosition extras and sets openFromBackground to true. It first sets
 * MainActivity.flagOne, AppConfig.isRefreshing and AppConfig.isRunning, and stores
 * BackgroundPlay1.title as open_with_VideoPlayerActivity.currentPath. Unlike notification_click,
 * no dirId is passed.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.util.Log;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay1;

import app.config.AppConfig;

public class notification_click_open_with extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainActivity.flagOne = true;
        AppConfig.isRefreshing = true;
        open_with_VideoPlayerActivity.currentPath = BackgroundPlay1.title;
        Intent i = new Intent(context, MainActivity.class);
        AppConfig.isRunning = true;

        i.putExtra("path",intent.getStringExtra("path"));
        i.putExtra("name",intent.getStringExtra("name"));
        Log.d("oooooo---","111-----path");
        Log.d("oooooo---","111---str2--name");
        Log.d("oooooo---","111---str5-111111-0");
        // Absent int extras become 0 for both position and seekPosition.
        i.putExtra("position",intent.getIntExtra("position",0));
        i.putExtra("seekPosition",intent.getIntExtra("seekPosition",0));
        i.putExtra("openFromBackground", true);
        // NEW_TASK is needed to start an activity from a non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
