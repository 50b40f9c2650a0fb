/*
 * Moves background video playback to the next playlist item when its notification action fires. It
 * advances the shared VideoPlayerActivity.playlistPosition with wrap-around and pauses the music
 * service, cancelling that service's notification. It then releases the old BackgroundPlay player,
 * starts BackgroundPlay as a foreground service and records the item as recent. After 20 ms it
 * runs NextVideoEventTask so subscribers load the new item. All coordination goes through static
 * fields of VideoPlayerActivity, BackgroundPlay and MusicService.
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

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicService;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;

public class next_video_notification extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Wraps to the first item past the end: with 5 items, position 2 becomes 3 and position 4
        // becomes 0. An empty list makes the right side -1, so position resets to 0 and the get
        // below throws IndexOutOfBoundsException.
        if (VideoPlayerActivity.playlistPosition < VideoPlayerActivity.videoList.size() - 1) {
            VideoPlayerActivity.playlistPosition++;
        } else {
            VideoPlayerActivity.playlistPosition = 0;
        }
        VideoPlayerActivity.currentVideoPath = VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongPath();
        // BackgroundPlay starts the new item from its beginning.
        VideoPlayerActivity.currentSeekPosition = 0;
        try {
            // A playing music service is paused here; a RemoteException from its binder is printed
            // and ignored.
            if (MusicPlayerClass.mService != null) {
                if (MusicPlayerClass.mService.isPlaying()) {
                    MusicPlayerClass.mService.pause();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }


        // A notificationId of 0 is treated as no music notification to cancel.
        MusicService.mNotificationManager = NotificationManagerCompat.from(context);
        if (MusicService.notificationId != 0) {
            MusicService.mNotificationManager.cancel(MusicService.notificationId);
        }
        // The new path is written to BackgroundPlay.currentSongPath before the old player is
        // stopped, released and nulled; with no player, this whole step is skipped.
        if (BackgroundPlay.mediaPlayer != null) {
            BackgroundPlay.currentSongPath = VideoPlayerActivity.currentVideoPath;
            BackgroundPlay.mediaPlayer.stop();
            BackgroundPlay.mediaPlayer.release();
            BackgroundPlay.mediaPlayer = null;
           // The title is updated only while the activity is visible, since songNameText is a
           // static view reference.
           if (VideoPlayerActivity.isActivityVisible) {
               VideoPlayerActivity.songNameText.setText(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongName());
               if (BackgroundPlay.mediaPlayer != null) {
                   VideoPlayerActivity.mainSeekBar.setMax(BackgroundPlay.mediaPlayer.getDuration());
               }
           }
        }

        try {

        // ContextCompat.startForegroundService calls startForegroundService on API 26 and later
        // and startService before that. Any exception in this block is printed, and the steps
        // below still run.
        Intent serviceIntent = new Intent(context, BackgroundPlay.class);
        ContextCompat.startForegroundService(context, serviceIntent);

            Intent stopIntent = new Intent(context, next_video_notification.class);
            context.stopService(stopIntent);


        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity.exitAdShown = true;
        // Saves the new item under the prefRecentVideoList key via
        // BaseMediaActivity.setRecentVideo.
        BaseMediaActivity.setRecentVideo(context,"prefRecentVideoList", VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition));
        // The event is posted 20 ms later on the main looper. NextVideoEventTask reads
        // playlistPosition when it runs, not when it is scheduled.
        new Handler(Looper.getMainLooper()).postDelayed(new NextVideoEventTask(), 20);


    }

}
