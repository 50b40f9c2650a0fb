/*
 * Plays videos from the shared AppConfig.trackList in a full-screen ExoPlayer view, starting at
 * the "position" passed in the launching intent. onCreate applies the saved theme, finds the
 * controls inside the player view, builds the data source factory and then calls initPlayer, which
 * creates a fresh player and prepares the track at index. Depending on the Android version and
 * SavedVideoAdapter.itemOpened, that track is read from its file path, a FileProvider URI or its
 * stored uri. playNext and the previous branch of onClick move index through the list and prepare
 * the new source on the same player, and a finished track advances automatically. Audio focus
 * callbacks pause, duck or resume playback, and copyFile/copyDirectory copy media into another
 * folder and ask the media scanner to index it.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import app.util.Utils2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.channels.FileChannel;

import app.media.MediaSaver;
import app.config.AppConfig;
import app.qualevik.DownloadAdapter;
import app.qualevik.SavedVideoAdapter;
import app.ui.listeners.BackClickListener;
import app.ui.listeners.HideControlsClickListener;
import app.ui.listeners.OrientationToggleListener;
import app.ui.listeners.SaveVideoClickListener;
import app.ui.listeners.ShowControlsClickListener;

/**
 * The activity is also the player's event listener, the audio focus listener and the click handler
 * for play, pause, next and previous. Each initPlayer call replaces the player field, so handlers
 * must read the field when they run rather than keep an older reference.
 */
@SuppressLint("WrongConstant")
public class Video_Player_Activity extends AppCompatActivity implements View.OnClickListener, Player.EventListener, AudioManager.OnAudioFocusChangeListener, PlayerControlView.VisibilityListener {
    /**
     * Static, so every instance of this activity shares it. onCreate passes it to both the local
     * data source factory and the HTTP factory nested inside it.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * onCreate installs it as the process-wide default cookie handler, but only when it is not
     * already the default, so later launches reuse the same instance.
     */
    public static final CookieManager cookieManager = new CookieManager();
    public WindowManager.LayoutParams attrs;
    public ImageView downloadButton;
    /**
     * Holds the last track resolved from a file path. It is set only on the branches that read
     * trackList paths, so after a uri-based track it can still point at an earlier item.
     */
    public File file;
    public AudioManager audioManager;
    public ImageView btn_back, playButton, pauseButton, nextButtonN, prevButtonN, btn_lock, btn_unlock, btn_share, btn_rotation;
    public TextView txt_name;
    public RelativeLayout headerLayout;
    public String themClrs;
    /**
     * Snapshot that handleConfigChange compares against to detect a night-mode switch.
     * onConfigurationChanged replaces it after each change.
     */
    public Configuration currentConfig;
    public boolean flag = false;
    /**
     * Built once in onCreate before initPlayer runs. Every ExtractorMediaSource in this class
     * reads through it, so it must exist before any track is prepared.
     */
    public DefaultDataSourceFactory dataSourceFactory;
    /**
     * Null until the first initPlayer call. Each later call releases it and replaces it, and
     * onDestroy releases the last one.
     */
    public SimpleExoPlayer player;
    public PlayerView playerView;

    public MediaSaver mediaSaver;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    public DefaultTrackSelector trackSelector;
    /**
     * Index into AppConfig.trackList of the current track, seeded from the "position" intent extra
     * (default 0). Next and previous check the bounds before they change it, so they keep it
     * within 0..size-1 when it starts there.
     */
    public int index;
    public boolean isLandscape;
    public RelativeLayout controlsLayout;

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Every track that finishes moves on to the next one. On the last track, playNext
        // finishes the activity instead.
        if (playbackState == Player.STATE_ENDED){
            playNext();
        }

    }

    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onVisibilityChange(int visibility) {
    }

    /**
     * Recursively copies source into destination and keeps the source's own name as the last path
     * element. For example, source /a/clips with destination /b recreates /b/clips, and each file
     * under it goes through copyFile. Every call catches and prints its own exceptions, so a
     * failure in one child only ends that child's call and the parent loop goes on to the
     * remaining children.
     */
    public final void copyDirectory(String source, String destination) {
        try {
            File sourceFile = new File(source);
            File targetFile = new File(destination, sourceFile.getName());
            if (sourceFile.isDirectory()) {
                // list() returns null when the path cannot be listed. The resulting exception is
                // caught below, and that directory is skipped without throwing to the caller.
                for (String childName : sourceFile.list()) {
                    copyDirectory(new File(sourceFile, childName).getPath(), targetFile.getPath());
                }
                return;
            }
            // Only plain files reach this point. Each one is copied and then reported to the media
            // scanner on its own.
            copyFile(sourceFile, targetFile);
            try {
                // The scan request lets gallery-style apps see the new file. A failure to send it
                // is printed and leaves the copied file in place.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(targetFile)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Creates any missing parent folders and the target itself, then copies the whole source in
     * one FileChannel.transferFrom call from offset 0 for in.size() bytes. If the source cannot be
     * opened, the method prints the error and returns without copying. The success toast appears
     * only when the transfer returns without throwing.
     */
    public final void copyFile(File sourceFile, File targetFile) throws IOException {
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }
        FileChannel in;
        try {
            in = new FileInputStream(sourceFile).getChannel();
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        FileChannel out = null;
        try {
            // Opening a FileOutputStream without append truncates the target, so the copy replaces
            // any earlier content rather than overlaying it.
            out = new FileOutputStream(targetFile).getChannel();
            out.transferFrom(in, 0, in.size());
            ShowToast(this, "Video Saved successfully");
            in.close();
            out.close();
        } catch (Throwable th) {
            // Both channels are closed on failure
            try {
                in.close();
                th.printStackTrace();
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
            }
        }
    }

    /**
     * Inflates the custom_toast layout with rel_toast as its parent root, puts msg into its text
     * view and shows it as a long-duration toast built on the application context.
     */
    public final void ShowToast(Context context, String msg) {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.rel_toast));
        ((TextView) layout.findViewById(R.id.text)).setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public final void onSeekProcessed() {
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * initPlayer leaves the player idle while it asks for the storage permission; once granted,
     * the track is prepared again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A value of 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked,
        // whatever the request code. A denial, or an empty result from a cancelled dialog, leaves
        // the player with nothing prepared.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            initPlayer();
        }
    }


    /**
     * Advances index by one and prepares that track on the existing player. The source comes from
     * the file path when a saved item was opened, from the stored uri on API 30 and above, and
     * from the path on older versions. With 3 tracks, index 1 becomes 2 and track 2 is prepared.
     * At index 2 nothing changes, and the activity finishes only if playback has ended. The method
     * returns at once when no player exists yet.
     */
    public final void playNext() {
        Log.d("video_music_player--", "vp_Act_next_click");
        Utils2.logAnalyticsEvent(MyApp.analytics, "vp_Act_next_click", "vp_Act_next_click");
        if (player == null) {
            return;
        }
        int i = index;
        // For example, index 2 with size 3 gives 3 < 3, which is false, so the last track never
        // moves past the end of the list.
        if (i + 1 < AppConfig.trackList.size()) {
            index = i + 1;
            ExtractorMediaSource mediaSource = null;
            // Both SDK branches under this check build the same path-based source, so for saved
            // items the Android version makes no difference.
            if (SavedVideoAdapter.itemOpened) {
                if (Build.VERSION.SDK_INT >= 30) {
                    file = new File(AppConfig.trackList.get(index).path);
                    txt_name.setText(AppConfig.trackList.get(index).name);
                    txt_name.setSelected(true);
                    mediaSource = new ExtractorMediaSource(Uri.fromFile(file), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                } else {
                    file = new File(AppConfig.trackList.get(index).path);
                    txt_name.setText(AppConfig.trackList.get(index).name);
                    txt_name.setSelected(true);
                    mediaSource = new ExtractorMediaSource(Uri.fromFile(file), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                }
            } else if (Build.VERSION.SDK_INT >= 30) {
                txt_name.setText(AppConfig.trackList.get(index).name);
                txt_name.setSelected(true);
                mediaSource = new ExtractorMediaSource(AppConfig.trackList.get(index).uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
            } else {
                file = new File(AppConfig.trackList.get(index).path);
                txt_name.setText(AppConfig.trackList.get(index).name);
                txt_name.setSelected(true);
                mediaSource = new ExtractorMediaSource(Uri.fromFile(file), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
            }
            // stop drops the old source before the new one is prepared. playWhenReady is left
            // untouched, so the new track starts on its own only if the player was already set to
            // play.
            player.stop();
            player.seekTo(0);
            player.prepare(mediaSource);
            return;
        }
        // Pressing next on the last track while it is still playing does nothing. Only the ENDED
        // state reported to onPlayerStateChanged closes the screen.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the four control buttons that onCreate registers with this activity. Any other
        // view id falls through to the default case and is ignored.
        switch (v.getId()) {
            case R.id.exo_next1:
                playNext();
                return;
            // Pausing swaps the buttons and stops playback but keeps audio focus.
            case R.id.exo_pause:
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                player.setPlayWhenReady(false);
                return;
            case R.id.exo_play:
                // Playback and the button swap happen only when focus is granted; if it is
                // refused, the buttons stay as they are.
                if ((audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)) {
                    // If the player is already playing, focus is requested and the buttons are
                    // left unchanged.
                    if (!player.isPlaying()) {
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        player.setPlayWhenReady(true);
                        return;
                    }
                    return;
                }
                return;
            // Mirrors playNext, but checks the SDK level first and itemOpened second. Each case
            // ends up with the same kind of source that playNext would build for the track.
            case R.id.exo_prev1:
                Log.d("video_music_player--", "vp_Act_prev_click");
                Utils2.logAnalyticsEvent(MyApp.analytics, "vp_Act_prev_click", "vp_Act_prev_click");
                if (player != null) {
                    ExtractorMediaSource mediaSource = null;
                    int i = index;
                    // For example, index 0 gives -1 >= 0, which is false. There is no earlier
                    // track, so the current one restarts from its default position instead.
                    if (i - 1 >= 0) {
                        index = i - 1;
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (SavedVideoAdapter.itemOpened) {
                                file = new File(AppConfig.trackList.get(index).path);
                                txt_name.setText(AppConfig.trackList.get(index).name);
                                txt_name.setSelected(true);
                                mediaSource = new ExtractorMediaSource(Uri.fromFile(file), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                            } else {
                                txt_name.setText(AppConfig.trackList.get(index).name);
                                txt_name.setSelected(true);
                                mediaSource = new ExtractorMediaSource(AppConfig.trackList.get(index).uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                            }
                        } else {
                            file = new File(AppConfig.trackList.get(index).path);
                            txt_name.setText(AppConfig.trackList.get(index).name);
                            txt_name.setSelected(true);
                            mediaSource = new ExtractorMediaSource(Uri.fromFile(file), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                        }
                        // The same stop, rewind and prepare order as playNext. playWhenReady is
                        // kept, so playback continues only if it was already on.
                        player.stop();
                        player.seekTo(0);
                        player.prepare(mediaSource);
                        return;
                    }
                    player.seekToDefaultPosition();
                    return;
                }
                return;
            default:
                return;
        }
    }




    /**
     * The order here matters. The theme must be set before setContentView so the inflated views
     * use it, and dataSourceFactory and the views must exist before initPlayer runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The literal "null" is the stored default when no theme was saved, and it selects them_0.
        // A value that matches none of the checks below calls no setTheme, so the activity keeps
        // its declared theme.
        themClrs = getSharedPreferences("shared_ppreferences", Context.MODE_PRIVATE).getString("prefSyncFrequency3", "null");
        if (themClrs.equals("null")) {
            setTheme(R.style.them_0);
        } else if (themClrs.equals("theme10")) {
            setTheme(R.style.them_10);
        } else if (themClrs.equals("theme11")) {
            setTheme(R.style.them_11);
        } else if (themClrs.equals("theme12")) {
            setTheme(R.style.them_12);
        } else {
            if (themClrs.equals("theme1")) {
                setTheme(R.style.them_1);
            } else if (themClrs.equals("theme2")) {
                setTheme(R.style.them_2);
            } else if (themClrs.equals("theme3")) {
                setTheme(R.style.them_3);
            } else if (themClrs.equals("theme4")) {
                setTheme(R.style.them_4);
            } else if (themClrs.equals("theme5")) {
                setTheme(R.style.them_5);
            } else if (themClrs.equals("theme6")) {
                setTheme(R.style.them_6);
            } else if (themClrs.equals("theme7")) {
                setTheme(R.style.them_7);
            } else if (themClrs.equals("theme8")) {
                setTheme(R.style.them_8);
            }
        }
        setContentView(R.layout.activity_player_new);
        // The configuration is copied, so later changes to the system configuration object do not
        // alter this snapshot.
        currentConfig = new Configuration(getResources().getConfiguration());
        mediaSaver = new MediaSaver();

        // Here newConfig and currentConfig hold the same values, so diff returns 0 and no player
        // is started by this call. The real start comes from initPlayer further down.
        handleConfigChange(currentConfig);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Transient focus is requested when the screen opens. The play button later requests full
        // AUDIOFOCUS_GAIN.
        audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // DefaultDataSourceFactory reads file and content URIs itself and hands http(s) URIs to
        // the HTTP factory, which is created here with a null user agent.
        dataSourceFactory =
                new DefaultDataSourceFactory(
                        (MyApp) getApplication(),
                        bandwidthMeter,
                        new DefaultHttpDataSourceFactory(null, bandwidthMeter));


        Handler mainHandler = new Handler();

        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        // Must be set before initPlayer, which reads trackList at this index.
        index = getIntent().getIntExtra("position", 0);
        Log.d("video_music_player--", "vp_Act_initView");
        MyApp.analytics.logEvent("vp_Act_initView", new Bundle());
        YandexMetrica.reportEvent("vp_Act_initView");
        attrs = getWindow().getAttributes();
        getWindow().setAttributes(attrs);
        // The unlock button is looked up in the activity layout, while the other controls are
        // looked up inside playerView's controller layout.
        btn_unlock = findViewById(R.id.img_unlock);
        playerView = findViewById(R.id.playerView);
        btn_lock = playerView.findViewById(R.id.img_lock);
        btn_rotation = playerView.findViewById(R.id.img_rotate);
        btn_back = playerView.findViewById(R.id.img_back);
        txt_name = playerView.findViewById(R.id.txt_name);
        TextView textView = playerView.findViewById(R.id.exo_duration);
        pauseButton = playerView.findViewById(R.id.exo_pause);
        playButton = playerView.findViewById(R.id.exo_play);
        prevButtonN = playerView.findViewById(R.id.exo_prev1);
        nextButtonN = playerView.findViewById(R.id.exo_next1);
        btn_share = playerView.findViewById(R.id.img_share);
        downloadButton = playerView.findViewById(R.id.img_download);
        controlsLayout = playerView.findViewById(R.id.root_layout);
        headerLayout = playerView.findViewById(R.id.layout_header);
        LinearLayout dcLayout = playerView.findViewById(R.id.bottom_control);
        btn_back.setOnClickListener(new BackClickListener(this));
        // fromVideoList is a static flag that is reset as soon as it is read. The download button
        // therefore shows only for the launch that set the flag.
        if (DownloadAdapter.fromVideoList) {
            DownloadAdapter.fromVideoList = false;
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
        downloadButton.setOnClickListener(new SaveVideoClickListener(this));
        btn_rotation.setOnClickListener(new OrientationToggleListener(this));
        btn_lock.setOnClickListener(new HideControlsClickListener(this));
        btn_unlock.setOnClickListener(new ShowControlsClickListener(this));
        initPlayer();

        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        nextButtonN.setOnClickListener(this);
        prevButtonN.setOnClickListener(this);
        try {
            // These layout flags let the content draw behind the status and navigation bars. The
            // controller is then shown so the controls are visible when the screen opens.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            playerView.showController();
        } catch (Exception e) {

        }

        Log.d("video_music_player--", "vp_Act_OnCreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "vp_Act_OnCreate", "vp_Act_OnCreate");
    }

    /**
     * Abandons audio focus and releases the player's decoders and resources. The player is not set
     * back to null afterwards.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        if (player != null) {
            player.release();
        }
        Log.d("video_music_player--", "vp_Act_OnDestory");
        Utils2.logAnalyticsEvent(MyApp.analytics, "vp_Act_OnDestory", "vp_Act_OnDestory");

    }

    /**
     * Back navigation waits until the interstitial helper calls Close_IsAds. super.onBackPressed
     * is reached only through that callback, which then stops the player and rewinds it to 0.
     */
    @Override
    public final void onBackPressed() {
        InterstitialAdHelper.loadInterstitial(this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
            @Override
            public void Close_IsAds() {
                Video_Player_Activity.super.onBackPressed();
                // Resets a static flag owned by the app-open ad manager, which other screens
                // share.
                AppOpen_Manager_New.isShowingAd = false;
                Log.d("video_music_player--", "vp_Act_OnBackpress");
                Utils2.logAnalyticsEvent(MyApp.analytics, "vp_Act_OnBackpress", "vp_Act_OnBackpress");
                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.seekTo(0);
                }
            }
        });
    }


    /**
     * Only clears playWhenReady. onResume does not restart playback, so the user must press play
     * again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        Log.d("video_music_player--", "vp_Act_OnPause");
        Utils2.logAnalyticsEvent(MyApp.analytics, "vp_Act_OnPause", "vp_Act_OnPause");

    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("video_music_player--", "vp_Act_OnResume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "vp_Act_OnResume", "vp_Act_OnResume");
    }


    /**
     * Builds a new track selector with default parameters, a default load control and a new
     * SimpleExoPlayer, releasing any previous player first, then prepares the track at index. It
     * runs from onCreate, after a storage permission grant and after a night-mode switch. Each run
     * registers this activity as listener on the new player and sets the share button's click
     * listener again.
     */
    public final void initPlayer() {

        Log.d("video_music_player--", "vp_Act_Data_call");
        MyApp.analytics.logEvent("vp_Act_Data_call", new Bundle());
        YandexMetrica.reportEvent("vp_Act_Data_call");
        DefaultLoadControl loadControl = new DefaultLoadControl();
        trackSelectorParameters =
                new DefaultTrackSelector.ParametersBuilder().build();
        trackSelector = new DefaultTrackSelector();
        trackSelector.setParameters(trackSelectorParameters);
        // Releasing before replacing frees the old player's decoders, and its listeners go with
        // it.
        if (player != null) {
            player.release();
        }
        player =
                ExoPlayerFactory.newSimpleInstance(
                        Video_Player_Activity.this, trackSelector, loadControl);

        if (Build.VERSION.SDK_INT >= 30) {

            Log.e("Jorin----","download_click-----"+ SavedVideoAdapter.itemOpened);
            if (SavedVideoAdapter.itemOpened){
                file = new File(AppConfig.trackList.get(index).path);
                Uri uri = Uri.fromFile(file.getAbsoluteFile());
                // On this branch the view gets the player before the permission check, while the
                // uri branch below attaches it only after preparing. If permission is being
                // requested there, the view stays without a player until initPlayer runs again.
                playerView.setPlayer(player);
                // maybeRequestReadExternalStoragePermission returns true when it has just asked
                // for the permission. In that case no source is prepared until
                // onRequestPermissionsResult reports the grant.
                if (!Util.maybeRequestReadExternalStoragePermission(this, uri)) {
                    txt_name.setText(AppConfig.trackList.get(index).name);
                    txt_name.setSelected(true);
                    ExtractorMediaSource source = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                    // seekTo(0, 0) selects window 0 at position 0. prepare with resetPosition
                    // false and resetState false keeps that seek instead of resetting it.
                    player.seekTo(0,0);
                    player.prepare(source, false, false);

                }
            }else {

                if (!Util.maybeRequestReadExternalStoragePermission(this, AppConfig.trackList.get(index).uri)) {
                    txt_name.setText(AppConfig.trackList.get(index).name);
                    txt_name.setSelected(true);
                    ExtractorMediaSource source = new ExtractorMediaSource(AppConfig.trackList.get(index).uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                    player.seekTo(0,0);
                    player.prepare(source, false, false);
                    playerView.setPlayer(player);
                }
            }


        } else {

            // Below API 30 the track is always read from its file path.
            file = new File(AppConfig.trackList.get(index).path);
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N onwards a FileProvider URI is used. Its authority is the package
                // name plus ".fileprovider", and FileProvider throws if no provider with that
                // authority is declared.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file.getAbsoluteFile());
            }
            playerView.setPlayer(player);
            if (!Util.maybeRequestReadExternalStoragePermission(this, uri)) {
                txt_name.setText(AppConfig.trackList.get(index).name);
                txt_name.setSelected(true);
                ExtractorMediaSource source = new ExtractorMediaSource(uri, dataSourceFactory, new DefaultExtractorsFactory(), null, null);
                player.seekTo(0,0);
                player.prepare(source, false, false);

            }


        }
        // Attached after preparing. Only the new player reports events here, because the old one
        // was released.
        player.addListener(this);
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {

            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
        // Set even when a permission request is pending. Nothing plays until a source is prepared
        // after the grant.
        player.setPlayWhenReady(true);


        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                Handler handler;
                Runnable runnable;
                if (Build.VERSION.SDK_INT >= 29) {

                    if (SavedVideoAdapter.itemOpened) {
                        File file = new File(AppConfig.trackList.get(index).path);
                        Uri uri = FileProvider.getUriForFile(Video_Player_Activity.this, Video_Player_Activity.this.getPackageName() + ".fileprovider", file);

                        intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.SUBJECT", AppConfig.appName);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        Video_Player_Activity.this.startActivity(Intent.createChooser(intent, "Share via"));
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (player.isPlaying()) {
                                    player.pause();
                                    pauseButton.setVisibility(View.GONE);
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            }
                        };
                    } else {
                        intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.putExtra("android.intent.extra.SUBJECT", AppConfig.appName);
                        intent.putExtra("android.intent.extra.STREAM", AppConfig.trackList.get(index).uri);
                        Video_Player_Activity.this.startActivity(Intent.createChooser(intent, "Share via"));
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (player.isPlaying()) {
                                    player.pause();
                                    pauseButton.setVisibility(View.GONE);
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            }
                        };
                    }
                } else {
                    File file = new File(AppConfig.trackList.get(index).path);
                    Uri uri = FileProvider.getUriForFile(Video_Player_Activity.this, Video_Player_Activity.this.getPackageName() + ".fileprovider", file);

                    intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.SUBJECT", AppConfig.appName);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    Video_Player_Activity.this.startActivity(Intent.createChooser(intent, "Share via"));
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (player.isPlaying()) {
                                player.pause();
                                pauseButton.setVisibility(View.GONE);
                                playButton.setVisibility(View.VISIBLE);
                            }
                        }
                    };
                }
                // One second after the chooser opens, playback pauses if it is still running and
                // the buttons are swapped to match. The Handler was created on the main thread, so
                // the runnable runs there.
                handler.postDelayed(runnable, 1000);
            }
        });

        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {

            }
        });


    }

    /**
     * Restarts the player only when the uiMode bits differ and the night flag itself flipped. A
     * change in other uiMode bits without a day/night switch is ignored. For example, going from
     * day to night makes both checks true, so the player is stopped, paused and rebuilt by
     * initPlayer.
     */
    public final void handleConfigChange(Configuration newConfig) {
        boolean isNightModeDiff = ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
                != ((currentConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        if (((newConfig.diff(currentConfig) & ActivityInfo.CONFIG_UI_MODE) != 0) && isNightModeDiff) {
            if (player != null) {
                player.stop();
                player.pause();
                player.setPlayWhenReady(false);

            }
            // initPlayer prepares the current index again from position 0, so the earlier playback
            // position is lost.
            initPlayer();
        }

    }

    /**
     * handleConfigChange must run before currentConfig is replaced, because it compares newConfig
     * against the old snapshot.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleConfigChange(newConfig);
        currentConfig = new Configuration(newConfig);
    }

    /**
     * Set only when a transient loss pauses active playback. It is cleared again on gain and on
     * permanent loss.
     */
    public boolean resumeOnFocus = false;

    /**
     * Assumes initPlayer has already created the player. For example, an incoming call sends
     * LOSS_TRANSIENT while playing, which pauses playback and sets the flag, and the later GAIN
     * resumes it. A duck lowers volume to 0.2, and GAIN restores 1.0 only while playing.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // If the flag is set but the player is already playing, control takes the else
                // branch and only the volume is restored.
                if (resumeOnFocus && !player.isPlaying()) {
                    resumeOnFocus = false;
                    player.setPlayWhenReady(true);
                } else {
                    if (player.isPlaying()) {
                        player.setVolume(1f);
                    }
                }
                resumeOnFocus = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // After a permanent loss focus is given up, and playback restarts only through the
                // play button, which requests focus again.
                audioManager.abandonAudioFocus(this);
                resumeOnFocus = false;
                player.setPlayWhenReady(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                player.setVolume(0.2f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (player.isPlaying()) {
                    resumeOnFocus = true;
                    player.setPlayWhenReady(false);
                }
                break;

        }
    }

    public Video_Player_Activity() {
        IntentFilter intentFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
    }

    /**
     * Each of the three listeners sets one PlayerView resize mode, and all three keep the video
     * scaling mode at scale-to-fit. The fields are public, and none of them is attached to a view
     * within this class.
     */
    public View.OnClickListener zoomModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // No view is bound to take the next mode's listener
            throw new NullPointerException();
        }
    };
    public View.OnClickListener fixedHeightModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // No view is bound to take the next mode's listener
            throw new NullPointerException();
        }
    };

    public View.OnClickListener fitModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // No view is bound to take the next mode's listener
            throw new NullPointerException();
        }
    };


}
