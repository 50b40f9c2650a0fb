/*
 * Keeps the current video's audio playing in a foreground service with a custom notification.
 * onStartCommand registers this instance in AppConfig and calls startPlayback, which builds a
 * fresh MediaPlayer from VideoPlayerActivity's static videoList, playlistPosition and
 * currentSeekPosition. It then posts a notification whose buttons broadcast to the pause/play,
 * next, previous and close receivers, and whose tap reopens MainActivity with the current item's
 * details. The player, RemoteViews and notification sit in static fields that other classes share.
 * When a track ends, the player broadcasts to the next-video receiver.
 */
package com.zenlavex.hdplayer.mp4player.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.Notification_close;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.next_video_notification;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.pause_play_click_notification;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.pervious_notification;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.config.AppConfig;

public class BackgroundPlay extends Service {
    /**
     * Replaced on every startPlayback call, so other classes must read it again rather than keep a
     * reference.
     */
    public static MediaPlayer mediaPlayer;
    public static String currentSongPath;
    @SuppressLint("StaticFieldLeak")
    public static RemoteViews remoteViews;
    public static Notification notification;
    /**
     * Becomes true once startPlayback gets that far, even when the file was too small and nothing
     * was played.
     */
    public static boolean isStarted;


    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }


    @SuppressLint("StaticFieldLeak")
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppConfig.backgroundPlayer = this;

        new Random().nextInt(1000);
        // Rebuilt on every start command, so the buttons and text always describe the item being
        // played now.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_collapsed_view);
        // Any failure in startPlayback, such as a null videoList, is caught here, so the
        // notification is still built and startForeground is still reached.
        try {
            startPlayback();

        } catch (Exception e) {
            e.printStackTrace();
        }
        PendingIntent pauseIntent = null;
        try {
            pauseIntent = PendingIntent.getBroadcast(this, 10, new Intent(this, pause_play_click_notification.class), PendingIntent.FLAG_MUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All four broadcasts share request code 10. Each targets a different receiver class, so
        // their intents differ and the system keeps four separate PendingIntents.
        PendingIntent nextIntent = PendingIntent.getBroadcast(this, 10, new Intent(this, next_video_notification.class), PendingIntent.FLAG_MUTABLE);
        PendingIntent previousIntent = PendingIntent.getBroadcast(this, 10, new Intent(this, pervious_notification.class), PendingIntent.FLAG_MUTABLE);
        PendingIntent closeIntent = PendingIntent.getBroadcast(this, 10, new Intent(this, Notification_close.class), PendingIntent.FLAG_MUTABLE);

        Intent mainIntent = new Intent(this, MainActivity.class);

        AppConfig.isRunning = true;
        // A tap reopens the list player, not the open-with one.
        AppConfig.isRefreshing = false;

        // Extras are added only when a list exists, and playlistPosition must be a valid index
        // into it. Otherwise MainActivity gets only the openFromBackground flag.
        if (VideoPlayerActivity.videoList!= null) {
            mainIntent.putExtra("path",VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongPath());
            mainIntent.putExtra("name",VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongName());
            mainIntent.putExtra("position", VideoPlayerActivity.playlistPosition);
            mainIntent.putExtra("seekPosition", VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getCurrDuration());
            // The bucket id is passed as dirId only when whereFrom is 2.
            if (VideoPlayerActivity.whereFrom == 2) {
                mainIntent.putExtra("dirId", VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getVidBucketId());
            }
        }

        // NEW_TASK lets a service context start the activity, and CLEAR_TASK makes MainActivity
        // start in a fresh task.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.putExtra("openFromBackground", true);

        // FLAG_UPDATE_CURRENT overwrites the extras of an existing PendingIntent with request code
        // 0, so a tap carries the current item rather than an earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.notificationPause, pauseIntent);
        remoteViews.setOnClickPendingIntent(R.id.notitificationNext, nextIntent);
        remoteViews.setOnClickPendingIntent(R.id.notificationPrev, previousIntent);
        remoteViews.setOnClickPendingIntent(R.id.notificationClose, closeIntent);

        Bitmap frameAtTime = null;
        if (VideoPlayerActivity.videoList != null) {
            File file = new File(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongPath());
            String path = file.getAbsolutePath();

            MediaMetadataRetriever retriever = null;

            // If extracting a frame fails, frameAtTime stays null and the thumbnail view is given
            // a null bitmap.
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(path);
                frameAtTime = retriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (retriever != null) {
                    try {
                        // The checked IOException from release is wrapped in a RuntimeException,
                        // which nothing in this method catches.
                        retriever.release();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            remoteViews.setImageViewBitmap(R.id.notiThumb, frameAtTime);
            remoteViews.setTextViewText(R.id.notiSongName,VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongName() );
            remoteViews.setTextViewText(R.id.notiTime, BaseMediaActivity.convertDuration(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongDuration()));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.sample.video.playerNotificationServiceBack");

        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setCustomContentView(remoteViews);
        builder.setContentTitle(getString(R.string.playing));
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        builder.setOnlyAlertOnce(false);
        builder.setContentIntent(contentIntent);

        builder.setAutoCancel(false);
        builder.setOngoing(true);

        notification = builder.build();
        // Adding these flags on top of setOngoing keeps the user from swiping the notification
        // away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        try {
            // From Q on, the overload that also takes a foreground service type is used.
            // Notification id 10 is the one the notification receivers update and cancel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(10, notification, 2);
            } else {
                startForeground(10, notification);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs again with a null intent, which this method never reads.
        return Service.START_STICKY;
    }

    public final void startPlayback() {
        // A start while an earlier player is still held replaces it, so that one is let go first.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();

        try {

            // The path comes from the static list at playlistPosition. A null list throws here,
            // and onStartCommand catches it.
            String absolutePath = VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongPath();
            File file = new File(absolutePath);
            // File size in whole KB. For example, 150,000 bytes gives 146, which plays, while
            // 102,400 bytes gives 100, which leaves the new player idle. A length too large for an
            // int throws NumberFormatException, which this catch does not handle, so it reaches
            // onStartCommand.
            int sizeInKb = Integer.parseInt(String.valueOf(file.length() / 1024));
            if (sizeInKb > 100) {
                this.mediaPlayer.setDataSource(VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongPath());
                this.mediaPlayer.prepare();
                // Seeking comes after prepare because the player must be prepared first. The
                // stored position carries playback on from where the activity left off.
                this.mediaPlayer.seekTo(VideoPlayerActivity.currentSeekPosition);
                this.mediaPlayer.start();
            }

            isStarted = true;


            // The listener is attached even when the file was skipped, although an idle player
            // never completes.
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public final void onCompletion(MediaPlayer mediaPlayer) {
                    // Ending a track goes through the same receiver as the notification's Next
                    // button.
                    getApplication().sendBroadcast(new Intent(getApplicationContext(), next_video_notification.class));
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
