/*
 * Plays the current open-with file's audio in the background with a MediaPlayer and keeps it
 * running as a foreground service behind a custom notification. Each start command reads the
 * file's path, name and index from open_with_VideoPlayerActivity's static playlist, currentIndex
 * and seekPosition. It calls startPlayback, then builds the notification's pause, close and tap
 * actions plus a thumbnail and title. The player, notification, views, title and playing flag are
 * static fields, so this state is process-wide rather than per instance.
 */
package com.zenlavex.hdplayer.mp4player.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.Close_notification_open_with;
import com.zenlavex.hdplayer.mp4player.broadcastreceiver.video.pause_play_notification_open_with;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.config.AppConfig;

public class BackgroundPlay1 extends Service {
    public static MediaPlayer mediaPlayer = null;
    public static Notification notification = null;
    public static RemoteViews remoteViews = null;
    public static String title;
    public static boolean playing = false;

    /**
     * A file is loaded, sought and started only when it exceeds 100 KB. Because the division
     * truncates, 103423 bytes gives 100 and is skipped, while 103424 bytes gives 101 and plays. A
     * skipped file still leaves a fresh, unprepared player and sets playing to true.
     */
    public final void startPlayback() {
        // A start while an earlier player is still held replaces it, so that one is let go first.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        try {
            String mPath = open_with_VideoPlayerActivity.playlist.get(open_with_VideoPlayerActivity.currentIndex).path;
            File file = new File(mPath);
            Long fileKbs = file.length() / 1024 /* kb */;
            int fileKbsSize = Integer.parseInt(String.valueOf(fileKbs)); /* kb */

            if (fileKbsSize > 100) {
                mediaPlayer.setDataSource(open_with_VideoPlayerActivity.playlist.get(open_with_VideoPlayerActivity.currentIndex).path);
                mediaPlayer.prepare();
                // Resumes at the position the activity recorded, in milliseconds, instead of from
                // zero.
                mediaPlayer.seekTo(open_with_VideoPlayerActivity.seekPosition);
                mediaPlayer.start();
            }
            playing = true;
            // The open-with playlist is the one file: at its end playback stops.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    playing = false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stores the running instance in a static field so that code holding AppConfig can reach
        // this service.
        AppConfig.backgroundPlay1 = this;
        String channelId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "com.sample.video.playerNotificationService";
            notification = new NotificationCompat.Builder(BackgroundPlay1.this, channelId).setSmallIcon(R.mipmap.ic_launcher).build();
            // On Android 8.0 and later, a minimal notification on the first channel briefly makes
            // this a foreground service. Passing true to stopForeground then removes that
            // notification before the real one replaces it.
            startForeground(10, notification);

            stopForeground(true);
        }
        if (open_with_VideoPlayerActivity.playlist == null) {
            // Restarted after the process was killed: there is no playlist to play or show.
            stopSelf();
            return START_NOT_STICKY;
        }
        Random random = new Random();
        // A request code in the range 0 to 999 usually differs from the previous one. That keeps
        // each start from matching an earlier content PendingIntent and reusing its old path, name
        // and position extras.
        int requestCode = random.nextInt(1000);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_collapsed_view1);
        try {
            startPlayback();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Pause and close both use request code 10, but they target different receiver classes, so
        // they stay separate PendingIntents.
        PendingIntent pauseIntent = PendingIntent.getBroadcast(BackgroundPlay1.this, 10, new Intent(BackgroundPlay1.this, pause_play_notification_open_with.class), PendingIntent.FLAG_MUTABLE);
        PendingIntent closeIntent = PendingIntent.getBroadcast(BackgroundPlay1.this, 10, new Intent(BackgroundPlay1.this, Close_notification_open_with.class), PendingIntent.FLAG_MUTABLE);
        Intent mainIntent = new Intent(BackgroundPlay1.this, MainActivity.class);
        AppConfig.isRunning = true;
        // A tap reopens the open-with player (MainActivity reads this flag).
        AppConfig.isRefreshing = true;
        mainIntent.putExtra("path", open_with_VideoPlayerActivity.playlist.get(open_with_VideoPlayerActivity.currentIndex).path);
        mainIntent.putExtra("name", open_with_VideoPlayerActivity.playlist.get(open_with_VideoPlayerActivity.currentIndex).name);
        mainIntent.putExtra("position", open_with_VideoPlayerActivity.currentIndex);
        // Together with path, name and position, this extra lets the opened activity find the file
        // it should show.
        mainIntent.putExtra("openFromBackground", true);

        PendingIntent contentIntent = PendingIntent.getActivity(BackgroundPlay1.this, requestCode, mainIntent, PendingIntent.FLAG_MUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.notificationPause, pauseIntent);
        // One file, so no next / previous.
        remoteViews.setViewVisibility(R.id.notitificationNext, View.GONE);
        remoteViews.setViewVisibility(R.id.notificationPrev, View.GONE);
        remoteViews.setOnClickPendingIntent(R.id.notificationClose, closeIntent);
        Bitmap bmp = null;
        File file = new File(open_with_VideoPlayerActivity.playlist.get(open_with_VideoPlayerActivity.currentIndex).path);
        String absolutePath = file.getAbsolutePath();
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            // The thumbnail is the frame the retriever returns without a time argument. If
            // extraction throws, the exception is only logged and bmp stays null, so the
            // notification shows no image.
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(absolutePath);
            bmp = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // When bmp is null, the ImageView is cleared rather than left unchanged.
        remoteViews.setImageViewBitmap(R.id.notiThumb, bmp);
        remoteViews.setTextViewText(R.id.notiSongName, open_with_VideoPlayerActivity.playlist.get(open_with_VideoPlayerActivity.currentIndex).name);
        // This second channel id differs from the one used for the placeholder, so the visible
        // notification uses its own channel.
        channelId = "com.sample.video.playerNotificationServiceBack";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(BackgroundPlay1.this, channelId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setCustomContentView(remoteViews);
        notificationBuilder.setContentTitle(getString(R.string.playing));
        notificationBuilder.setOnlyAlertOnce(false);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(true);
        notification = notificationBuilder.build();
        // FLAG_ONGOING_EVENT with FLAG_NO_CLEAR, so the user cannot swipe the notification away
        // while playback runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | notification.flags;


        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // From Android 10, the media-playback service type is declared. Reusing id 10
                // makes this notification replace the placeholder one.
                startForeground(10, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(10, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After the process is killed, the system restarts the service and redelivers the last
        // intent. Because the static playlist is then null, the earlier check stops the service.
        return START_REDELIVER_INTENT;
    }
}
