/*
 * Fills in the shared open-with player with its list, background service and player, and mirrors
 * playback state into statics. onCreate builds the playlist from AppConfig.videoList before
 * calling super. onPause saves index, path and seek into statics, and onResume takes the index
 * back while the background player exists. The float action stores the list in preferences and
 * starts FloatService after leaving the screen. The subtitle action opens a dialog that
 * SubtitleExtractTask fills through the static views.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.SubtitleView;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;
import com.zenlavex.hdplayer.mp4player.services.FloatService;

import java.util.ArrayList;

import app.config.AppConfig;
import app.listeners.DismissDialogListener;
import app.listeners.OverlayPermissionClickListener;
import app.listeners.SubtitleExtractTask;
import app.model.MediaItem2;
import app.model.StringPair;

/**
 * The list player: the open-with player over AppConfig.videoList (set by
 * BaseMediaActivity.playVideo), from the extras path, name, position, seekPosition and dirId. It
 * plays on in BackgroundPlay and FloatService. Its statics are what the lists, services and
 * notification receivers read and write while it is closed.
 */
public class VideoPlayerActivity extends open_with_VideoPlayerActivity {
    /**
     * Index into videoList, saved on every pause and read back on resume while background playback
     * is active.
     */
    public static int playlistPosition;
    /** 1 video list, 2 folder, 3 recent. */
    public static int whereFrom;
    public static String currentVideoPath;
    public static int currentSeekPosition;
    public static boolean isActivityVisible;
    public static boolean isUserInitiatedChange;
    public static int volumeLevel;
    public static ArrayList<StringPair> subtitleList;
    public static int subtitleSelectedPosition;
    /**
     * Static handles for SubtitleExtractTask to reach, reassigned every time the subtitle dialog
     * opens.
     */
    public static SubtitleView subtitleView;
    public static ProgressBar subtitleProgressBar;
    public static String cachePath;
    /**
     * The most recently created instance, set first thing in onCreate.
     */
    public static VideoPlayerActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = this;
        // Assigning the reference makes this the same list object as AppConfig.videoList, so a
        // change through either is seen by both.
        videoList = AppConfig.videoList;
        playlist = new ArrayList<>();
        // One MediaItem2 per video in the same order, so an index means the same entry in playlist
        // and videoList.
        for (VideoModel videoModel : videoList) {
            playlist.add(new MediaItem2(videoModel.getSongPath(), videoModel.getSongName()));
        }
        // folderId is replaced only when the extra is present; otherwise the inherited value
        // stays.
        if (getIntent().hasExtra("dirId")) {
            folderId = getIntent().getStringExtra("dirId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        isActivityVisible = true;
        // The notification's next / previous moved playlistPosition while playing in the
        // background.
        if (isBackgroundPlay && BackgroundPlay.mediaPlayer != null) {
            // Index, path and name are refreshed together so they describe the same entry.
            currentIndex = playlistPosition;
            currentPath = videoList.get(currentIndex).getSongPath();
            videoName = videoList.get(currentIndex).getSongName();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        isActivityVisible = false;
        // Saved before super.onPause so the statics hold this screen's last state while it is
        // hidden.
        playlistPosition = currentIndex;
        currentVideoPath = currentPath;
        currentSeekPosition = videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    public Class<?> backgroundService() {
        return BackgroundPlay.class;
    }

    @Override
    public MediaPlayer backgroundPlayer() {
        return BackgroundPlay.mediaPlayer;
    }

    @Override
    public void stopBackgroundService() {
        super.stopBackgroundService();
        // Cleared after the parent stops the service, so the check in onResume no longer treats
        // playback as running in the background.
        BackgroundPlay.mediaPlayer = null;
    }

    public String getCachePath() {
        return getCacheDir().getAbsolutePath();
    }

    /**
     * Leaves the player for FloatService, which reads the list as VideoModel JSON and the current
     * file from "path".
     */
    @Override
    public void overly_click(View v) {
        AppConfig.isFloating = true;
        // Switches back to portrait first and clears landscape to match.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landscape = false;
        }
        // Without overlay permission only the dialog is shown, and the service is not started.
        if (!Settings.canDrawOverlays(this)) {
            overlayPermissionDialog = new AlertDialog.Builder(this).setTitle(R.string.overlay_permission_title)
                    .setMessage(R.string.overlay_permission_message)
                    .setPositiveButton(R.string.go_to_open, new OverlayPermissionClickListener(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener()).create();
            overlayPermissionDialog.show();
            return;
        }
        // apply updates the in-memory preferences at once, so the service started below can read
        // the list before the disk write finishes.
        getSharedPreferences("allvideo", 0).edit().putString("videoDataList", new Gson().toJson(videoList)).apply();
        final Intent intent = new Intent(this, FloatService.class);
        intent.putExtra("path", currentPath);
        intent.putExtra("position", currentIndex);
        // The seek position is read now, before onBackPressed closes the screen.
        intent.putExtra("seekPositionFloat", videoView.getCurrentPosition());
        intent.putExtra("whereFrom", whereFrom);
        intent.putExtra("dirId", folderId);
        // The screen is left first; the service is started 80 ms later from a main-looper handler,
        // after the back press has been handled.
        onBackPressed();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public final void run() {
                startService(intent);
            }
        }, 80);
    }

    /**
     * Extracts the file's embedded (MKV) subtitle tracks; SubtitleExtractTask fills the dialog's
     * list and hides its progress bar.
     */
    @Override
    public void setting_subtitle_click(View v) {
        // A new dialog is built on every tap, and its window background is set to color 0, which
        // is transparent.
        subtitleDialog = new Dialog(this);
        subtitleDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subtitleDialog.setContentView(R.layout.subtitle_dialog);
        subtitleDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        subtitleProgressBar = subtitleDialog.findViewById(R.id.progressbar);
        subtitleProgressBar.setVisibility(View.VISIBLE);
        subtitleDialog.show();
        // Looked up in the activity's layout, not the dialog's.
        subtitleView = findViewById(R.id.tvsubtitle);
        // Extracts from the file playing now, currentPath.
        new SubtitleExtractTask(this, currentPath).execute();
    }
}
