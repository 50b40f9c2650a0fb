/*
 * Moves BackgroundPlay video playback back one playlist item when its notification action fires.
 * It steps the shared VideoPlayerActivity.playlistPosition down without wrapping, pauses the music
 * service and cancels that service's notification. It releases the old BackgroundPlay player,
 * refreshes the visible title and starts BackgroundPlay as a foreground service. It then records
 * the item as recent and, 20 ms later, runs PreviousVideoEventTask to post the loadFromFloat
 * event.
 */
package com.zenlavex.hdplayer.mp4player.broadcastreceiver.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import android.util.Log;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicService;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;

public class pervious_notification extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // Steps back by one but stops at 0 instead of wrapping: position 3 becomes 2, and 0 stays
        // 0. A position at or past the list size, such as 7 in a list of 5, resets to 0, as does a
        // negative one. An empty list still makes the get below throw.
        if(VideoPlayerActivity.playlistPosition <   VideoPlayerActivity.videoList.size()){
            if(VideoPlayerActivity.playlistPosition > 0) {
                VideoPlayerActivity.playlistPosition  = VideoPlayerActivity.playlistPosition  - 1;
            }else {
                VideoPlayerActivity.playlistPosition = 0;
            }
        }else {
            VideoPlayerActivity.playlistPosition = 0;
        }
        VideoPlayerActivity.currentVideoPath = VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongPath();
        // BackgroundPlay starts the new item from its beginning.
        VideoPlayerActivity.currentSeekPosition = 0;
        try {
            // A playing music service is paused; a RemoteException from its binder is printed and
            // ignored.
            if (MusicPlayerClass.mService != null) {
                if (MusicPlayerClass.mService.isPlaying()) {
                    Log.e("vvvvvvvvvvv","11");
                    MusicPlayerClass.mService.pause();
                }else {
                    Log.e("vvvvvvvvvvv","22");

                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // notificationId 0 is taken to mean there is no music notification to cancel.
        MusicService.mNotificationManager = NotificationManagerCompat.from(context);
        if (MusicService.notificationId != 0) {
            MusicService.mNotificationManager.cancel(MusicService.notificationId);
        }
        try {
            // The new path goes into BackgroundPlay.currentSongPath before the old player is
            // released. An IllegalStateException from stop or release is printed, and the rest
            // still runs.
            if (BackgroundPlay.mediaPlayer != null) {
                BackgroundPlay.currentSongPath = VideoPlayerActivity.currentVideoPath;
                BackgroundPlay.mediaPlayer.stop();
                BackgroundPlay.mediaPlayer.release();
                BackgroundPlay.mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The title is updated only while the activity is visible, whether or not an old player
        // was released.
        if (VideoPlayerActivity.isActivityVisible) {
            VideoPlayerActivity.songNameText.setText(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongName());
            if (BackgroundPlay.mediaPlayer != null) {
                VideoPlayerActivity.mainSeekBar.setMax(BackgroundPlay.mediaPlayer.getDuration());
            }
        }

        // No try here: an exception from starting the service ends onReceive before the recent
        // entry is saved and the event is posted.
        Intent serviceIntent = new Intent(context, BackgroundPlay.class);
        ContextCompat.startForegroundService(context, serviceIntent);

        MainActivity.interstitialLoading = true;
        // Saves the item under prefRecentVideoList before the delayed event is scheduled.
        BaseMediaActivity.setRecentVideo(context,"prefRecentVideoList", VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition));
        // PreviousVideoEventTask reads playlistPosition when it runs 20 ms later on the main
        // looper, not at posting time.
        new Handler(Looper.getMainLooper()).postDelayed(new PreviousVideoEventTask(), 20);

    }
}
