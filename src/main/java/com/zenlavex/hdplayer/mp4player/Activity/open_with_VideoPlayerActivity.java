/*
 * Plays a single video file that another app hands over through an intent's data URI. It shows the
 * file full screen in a VideoView, with gestures and controls for speed, aspect ratio, sleep
 * timer, screenshots, deleting, a floating window and background play. After the storage
 * permission check, onCreate resolves the URI to a path and builds a playlist of that one file.
 * initPlayerViews then binds the views and applies the saved ratio, setupButtonListeners wires the
 * controls, and startPlaybackSafely runs setupPlayer and initMediaPlayer, whose prepared callback
 * seeks and starts the progress loop. The public statics currentIndex, playlist, videoList,
 * currentPath, seekPosition and videoView hold the playback state that code outside this class can
 * reach. Preferences keep the chosen ratio, brightness, sleep choice and the latest and recent
 * videos across launches.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.MyBroadCastReciever;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.SubtitleView;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.zenlavex.hdplayer.mp4player.ads.SplashOpenAds;
import com.zenlavex.hdplayer.mp4player.helper.CountDownTimerWithPause;
import com.zenlavex.hdplayer.mp4player.helper.CursorHelper;
import com.zenlavex.hdplayer.mp4player.helper.Debug;
import com.zenlavex.hdplayer.mp4player.helper.Utils;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay1;
import com.zenlavex.hdplayer.mp4player.services.FloatService1;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.listeners.BrightnessSeekListener;
import app.listeners.SubtitleExtractTask;
import app.listeners.FinishOpenWithRunnable;
import app.listeners.DismissDialogListener;
import app.listeners.OpenWithClickListener;
import app.listeners.CancelDialogListener;
import app.listeners.AppSettingsClickListener;
import app.listeners.VolumeSeekBarListener2;
import app.listeners.ActivityCancelFinishClick;
import app.listeners.DialogCancelFinishListener;
import app.listeners.ScreenShotDialogRunnable;
import app.listeners.PermissionRequestClick;
import app.listeners.OverlayPermissionClick;
import app.listeners.AudioTrackSelectClick;

import app.config.AppConfig;
import app.config.SubtitleAdapter;
import app.config.BrightnessStore;
import app.config.UriPathResolver;

import app.adapter.VideoAdapter2;

import app.model.MediaItem2;

import app.ads.AdKeyLoader;

import app.util.UiHelpers;
import app.util.Utils2;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

/**
 * The activity is its own touch, gesture, double-tap, playlist-item and audio-focus listener, so
 * all those callbacks read and write the same fields directly instead of passing state between
 * objects.
 */
@SuppressLint("WrongConstant")
public class open_with_VideoPlayerActivity extends BaseMediaActivity implements View.OnTouchListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, VideoAdapter2.OnItemClickListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Index of the current item. It indexes playlist and videoList alike, because both lists are
     * built together and trimmed together, so the same index names the same file in each.
     */
    public static int currentIndex;
    /**
     * Rows shown in the playlist panel; autoplay on completion and playlist item clicks read paths
     * and names from here.
     */
    public static ArrayList<VideoModel> videoList;
    /**
     * Path and name pairs read by next, previous, delete, screenshot and the floating-window
     * hand-off.
     */
    public static ArrayList<MediaItem2> playlist;
    public static AppCompatSeekBar mainSeekBar;
    /**
     * Path of the file now playing. It is updated on every navigation and passed to the player,
     * the subtitle task and the background service title.
     */
    public static String currentPath;
    /**
     * Set by the background-play button. onPause then hands playback to the service, and onResume
     * takes the position back and clears the flag.
     */
    public static boolean isBackgroundPlay;
    /**
     * Toggled in the settings dialog. When it is set, completion restarts the same file from zero
     * instead of advancing or stopping.
     */
    public static boolean repeatEnabled;
    /**
     * Playback position in milliseconds, refreshed by updateProgress and the progress loop. The
     * player seeks here once prepared, and onPause stores it with the latest-play record.
     */
    public static int seekPosition;
    /**
     * Read on a permanent focus loss in onAudioFocusChange to choose between starting the video
     * and pausing it.
     */
    public static boolean resumeOnFocus;
    /**
     * Static so that the completion listener can close it when autoplay moves to the next file.
     */
    public static Dialog subtitleDialog;
    /**
     * Set at the start of onCreate so code that only has the class can reach the running instance.
     */
    public static open_with_VideoPlayerActivity currentInstance;
    public static VideoView videoView;
    public static AppCompatTextView songNameText;
    /**
     * Level passed to setBrightness. setupPlayer and showSettingsDialog load it from
     * prefVideoBrightness, and the settings bar overwrites it with 255 * progress / 100.
     */
    public int brightness;
    /**
     * Sleep countdown. It is paused and resumed together with playback, so it only counts time
     * while the video plays.
     */
    public CountDownTimerWithPause sleepTimer;
    public Dialog settingsDialog;
    public AlertDialog saveScreenShotDialog;
    public LinearLayout playListPanel;
    public AppCompatImageView videoListButton;
    public LinearLayout sleepPanel;
    public LinearLayout settingsPanel;
    public LinearLayout speedPanel;
    public AudioManager audioManager;
    public VideoAdapter2 videoListAdapter;
    public AppCompatImageView backButton;
    public LinearLayout brightnessPanel;
    public AppCompatTextView currentTimeText;
    public AppCompatTextView brightnessText;
    public AppCompatSeekBar brightnessSeekBar;
    public LinearLayout controlsBar;
    /**
     * Position captured in onBackPressed and read back by onResume if the activity comes back.
     */
    public int savedPosition;
    /**
     * Position captured when onPause pauses the video; onResume falls back to it when no other
     * saved position applies.
     */
    public int resumePosition;
    public AppCompatTextView decreaseText;
    public AppCompatTextView volumeText;
    public AppCompatTextView durationText;
    public FrameLayout equalizerFrame;
    /**
     * Window brightness read from BrightnessStore and applied when the file arrives through an
     * intent URI.
     */
    public float screenBrightness;
    public GestureDetector gestureDetector;
    public FrameLayout playerFrame;
    public WindowManager.LayoutParams windowAttributes;
    public Handler uiHandler;
    public LinearLayout leftBar;
    public AppCompatImageView lockButton;
    public MediaPlayer mediaPlayer;
    public AppCompatImageView muteButton;
    public AppCompatImageView nextButton;
    public AppCompatImageView overlayButton;
    public SeekBar settingsBrightnessSeek;
    public TextView settingsProgressText;
    public AppCompatImageView pauseButton;
    public AppCompatImageView prevButton;
    public AppCompatImageView playButton;
    public LinearLayout rightBar;
    public AppCompatImageView rotateButton;
    public AppCompatTextView speed1xText;
    public RecyclerView playListView;
    public ProgressBar screenShotProgress;
    public AppCompatTextView playSpeedText;
    /**
     * Length of the most recent sleep timer in milliseconds, taken from the chosen minutes or from
     * the time left in the video.
     */
    public int sleepDurationMillis;
    public AppCompatTextView speed05Text;
    public AppCompatTextView ratio16x9Text;
    public AppCompatTextView ratio18x9Text;
    public AppCompatTextView fitHText;
    public AppCompatTextView ratio4x3Text;
    public AppCompatTextView speed125Text;
    public AppCompatTextView ratioBestFitText;
    public AppCompatTextView ratioOriginalText;
    public AppCompatTextView fitVText;
    public AppCompatTextView errorText;
    public AppCompatTextView sleep1Text;
    public AppCompatTextView sleep10Text;
    public AppCompatTextView sleep5Text;
    public AppCompatTextView sleep30Text;
    public AppCompatTextView speed075Text;
    public AppCompatTextView sleepToEndText;
    public AppCompatTextView sleep60Text;
    public AppCompatTextView sleepCustomText;
    public AppCompatTextView sleepOffText;
    public AppCompatTextView speed2xText;
    public ImageView modeButton;
    public ImageView backMusicButton;
    public AppCompatTextView speed15xText;
    public int screenHeight;
    public AlertDialog deleteDialog;
    public AudioManager audioFocusManager;
    /**
     * One URI per videoList item, rebuilt on every setupPlayer call.
     */
    public ArrayList<Uri> videoUris;
    public AlertDialog audioTrackDialog;
    /**
     * Index in the player's track array of the selected audio track, compared with track indices
     * when the audio dialog is built.
     */
    public int selectedAudioTrack;
    public Dialog requiredPermissionDialog;
    public AlertDialog overlayPermissionDialog;
    public int screenWidth;
    /**
     * Static so the receiver is registered once per process, on the application context, and
     * survives this activity.
     */
    public static MyBroadCastReciever screenReceiver;
    public AppCompatTextView fillText;
    public Dialog permissionDialog;
    /**
     * Configuration orientation, read in initPlayerViews and refreshed in onConfigurationChanged.
     * The ratio methods use it to decide which screen side to scale from.
     */
    public int orientation;
    /**
     * URIs built in onCreate for playlist; handed to the floating service as videoUriList.
     */
    public ArrayList<Uri> videoUriList;
    public String themeName;
    public AppCompatTextView increaseText;
    public AppCompatTextView endTimeText;
    public AppCompatImageView settingsButton;
    /**
     * Watches system settings so that the mute icon follows volume changes made outside the
     * player.
     */
    public SettingsObserver settingsObserver;
    public AppCompatImageView brightnessIcon;
    public AppCompatImageView unlockButton;
    public LinearLayout topBar;
    public AppCompatImageView soundIcon;
    public PlaybackParams playbackParams;
    public AppCompatSeekBar volumeSeekBar;
    /**
     * Progress loop that refreshes the seek bar and the time labels while playing.
     */
    public Runnable playerRunnable;
    public String videoName;
    public Handler handler;
    /**
     * Pending task that hides the controls. It is kept so it can be removed before a new one is
     * scheduled.
     */
    public Runnable hideRunnable;
    public LinearLayout volumePanel;
    public int scaledHeight;
    public AppCompatImageView screenShotButton;
    /**
     * While locked, tracks whether the unlock button is on screen, so a single tap alternately
     * shows and hides it.
     */
    public boolean unlockButtonShown = true;
    /**
     * Read in onDestroy to decide whether the background service's player is stopped there.
     * onResume clears it and onDestroy sets it.
     */
    public boolean stopOnDestroy = false;
    /**
     * Cleared when the screen is not landscape at start, so landscape starts false unless the
     * orientation preference forces one.
     */
    public boolean autoOrientation = true;
    /**
     * Progress shown on the settings brightness bar. Each new dialog starts from this value, and
     * moving the bar updates it.
     */
    public int settingsBrightness = 53;
    /**
     * True while the bottom, top and side bars are visible; single taps and double taps read it.
     */
    public boolean controlsShown = true;
    /**
     * When set, the next completion stops the video instead of repeating or advancing, and the
     * flag is cleared.
     */
    public boolean sleepAtEnd = false;
    /**
     * True while the speed panel is open, so a single tap closes that panel before anything else.
     */
    public boolean panelOpen = false;
    public boolean muted = false;
    /**
     * Set once a horizontal scroll starts seeking. Until the finger lifts it blocks the volume and
     * brightness branches.
     */
    public boolean scrolling = false;
    /**
     * Set once a vertical scroll changes volume or brightness. Until the finger lifts it blocks
     * seeking.
     */
    public boolean gestureActive = false;
    /**
     * Makes onResume run its restore only once after each onPause, which clears it.
     */
    public boolean resumed = false;
    public boolean landscape = true;
    /**
     * False while the screen is locked. Scroll gestures, double taps and leaving by back are
     * ignored then.
     */
    public boolean unlocked = true;
    /**
     * Current speed factor, applied on prepare and by the speed buttons. The exact float compares
     * in player_speed_click work because it is only ever set from those same literals.
     */
    public float playbackSpeed = 1.0f;
    /**
     * Step of the ratio cycle in video_mode_change; the cycle uses 0 and 3 through 8.
     */
    public int ratioMode = 0;
    /**
     * Languages of audio tracks that match the device language, collected by the info listener set
     * in setupButtonListeners.
     */
    public ArrayList<String> subtitleTracks = new ArrayList<>();
    /**
     * Whether the user wants playback. Pauses from seek gestures and from grabbing the seek bar
     * leave it set, so lifting the finger resumes.
     */
    public boolean playing = true;
    /**
     * Set when a transient focus loss paused the video, so the next focus gain starts it again.
     */
    public boolean pausedByFocus = false;
    /**
     * Position in the audio dialog list that is shown as checked.
     */
    public int checkedAudioItem = 0;
    /**
     * Sent to the floating service as dirId.
     */
    public String folderId = "";
    /**
     * Holds "nextPress" or "previousPress" after a navigation, so the error listener keeps
     * stepping the same way.
     */
    public String lastNavigation = "";
    /**
     * Lets setupPlayer create the playlist adapter only on its first call.
     */
    public boolean firstLaunch = true;
    /**
     * Set after a delete, so that leaving the player posts RecentRunnable instead of HomeRunnable.
     */
    public boolean deletedCurrent = false;
    /**
     * Start time for the screenshot debounce. Because it starts at creation time, a screenshot tap
     * in the first 500 ms is ignored too.
     */
    public long lastScreenShotTime = System.currentTimeMillis();
    /**
     * Name last recorded by onResume, compared with videoName to tell a newly opened file from the
     * same one.
     */
    public String lastPlayedPath = "";
    /**
     * Set by setupPlayer once a file has been set up. Until then onResume always takes its
     * new-file branch.
     */
    public boolean hasLastPlayed = false;

    public open_with_VideoPlayerActivity() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature has to be requested before setContentView. The full-screen flag hides
        // the status bar for the player.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentInstance = open_with_VideoPlayerActivity.this;

        // The theme is chosen before the layout is inflated so that it applies. "null" is the
        // default when no theme was ever chosen and maps to them_0; a name not listed keeps the
        // manifest theme.
        SharedPreferences sharedPreferencestheme = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        themeName = sharedPreferencestheme.getString("prefSyncFrequency3", "null");
        if (themeName.equals("null")) {
            setTheme(R.style.them_0);
        } else if (themeName.equals("theme1")) {
            setTheme(R.style.them_1);
        } else if (themeName.equals("theme2")) {
            setTheme(R.style.them_2);
        } else if (themeName.equals("theme3")) {
            setTheme(R.style.them_3);
        } else if (themeName.equals("theme4")) {
            setTheme(R.style.them_4);
        } else if (themeName.equals("theme5")) {
            setTheme(R.style.them_5);
        } else if (themeName.equals("theme6")) {
            setTheme(R.style.them_6);
        } else if (themeName.equals("theme7")) {
            setTheme(R.style.them_7);
        } else if (themeName.equals("theme8")) {
            setTheme(R.style.them_8);
        } else if (themeName.equals("theme10")) {
            setTheme(R.style.them_10);
        } else if (themeName.equals("theme11")) {
            setTheme(R.style.them_11);
        } else if (themeName.equals("theme12")) {
            setTheme(R.style.them_12);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Both ad flags stay set while the player is open; onBackPressed clears the app-open one.
        AppOpen_Manager_New.isShowingAd = true;
        SplashOpenAds.isSplashShowingAd = true;

        // On a first run, the ad unit keys stored in preferences are copied into AppConfig
        // statics.
        if (AppConfig.getInstance().isFirstTime(this)) {
            AppConfig.adAppOpen7 = AppConfig.getInstance().getStringPref(this, "google_appopen");
            AppConfig.adAppOpen8 = AppConfig.getInstance().getStringPref(this, "google_appopen_extra");
            AppConfig.adAppOpen5 = AppConfig.getInstance().getStringPref(this, "google_appopensplash");
            AppConfig.adAppOpen6 = AppConfig.getInstance().getStringPref(this, "google_appopensplash_extra");

            AppConfig.adInterstitial5 = AppConfig.getInstance().getStringPref(this, "google_interstitial");
            AppConfig.adInterstitial6 = AppConfig.getInstance().getStringPref(this, "google_interstitial_extra");
            AppConfig.adInterstitial7 = AppConfig.getInstance().getStringPref(this, "google_interstitial_exit");

            AppConfig.adBanner20 = AppConfig.getInstance().getStringPref(this, "google_banner_exit");
            AppConfig.adBanner18 = AppConfig.getInstance().getStringPref(this, "google_banner_download_act");
            AppConfig.adBanner15Copy = AppConfig.getInstance().getStringPref(this, "google_banner_wp_act");
            AppConfig.adBanner15 = AppConfig.getInstance().getStringPref(this, "google_banner_rect_fb_act");
            AppConfig.adBanner14 = AppConfig.getInstance().getStringPref(this, "google_banner_rect_insta_act");
            AppConfig.adBanner12 = AppConfig.getInstance().getStringPref(this, "google_banner_inline_search_act");
            AppConfig.adBanner11 = AppConfig.getInstance().getStringPref(this, "google_banner_inline_selction_act");
            AppConfig.adBanner10 = AppConfig.getInstance().getStringPref(this, "google_banner_inline_save_imageview");
            AppConfig.adBanner9 = AppConfig.getInstance().getStringPref(this, "google_banner_inline_wp_imageview");
            AppConfig.adBanner8 = AppConfig.getInstance().getStringPref(this, "google_banner_inline_ply_act");
            AppConfig.adBanner7 = AppConfig.getInstance().getStringPref(this, "google_banner_inline_music_album_daitel");
            AppConfig.adBanner16 = AppConfig.getInstance().getStringPref(this, "google_banner_inline_music_art_daitel");
            AppConfig.adBanner5 = AppConfig.getInstance().getStringPref(this, "google_banner_extra");

            AppConfig.nativeAdKey = AppConfig.getInstance().getStringPref(this, "fb_banner");
        }
        // Ad keys are loaded here only when the splash screen is not showing.
        if (!SplashActivity.splashVisible) {
            AdKeyLoader.loadAdKeys(this);
        }

        // Transient focus is requested at once. requestAudioFocus later asks for full focus before
        // each start.
        audioFocusManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioFocusManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.rel_main);
        IntentFilter activityReceiverFilters = new IntentFilter();
        activityReceiverFilters.addAction(Intent.ACTION_SCREEN_ON);
        activityReceiverFilters.addAction(Intent.ACTION_SCREEN_OFF);
        activityReceiverFilters.setPriority(100);
        // Registered once, on the application context, so screen off still pauses the float window
        // and background play after this player finishes.
        if (screenReceiver == null) getApplicationContext().registerReceiver(screenReceiver = new MyBroadCastReciever(), activityReceiverFilters);
        // Stops the floating player service whenever this full-screen player opens.
        stopService(new Intent(this, FloatService1.class));
        resumeOnFocus = true;
        handler = new Handler(Looper.getMainLooper());
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Extras from an in-app launch. When the intent carries a data URI, the block below
        // replaces the path and name.
        currentPath = getIntent().getStringExtra("path");
        videoName = getIntent().getStringExtra("name");
        currentIndex = getIntent().getIntExtra("position", 0);
        seekPosition = getIntent().getIntExtra("seekPosition", 0);

        getIntent();


        // Without both storage permissions nothing is set up here. requestStoragePermission asks
        // for them, and onRequestPermissionsResult repeats this setup once they are granted.
        if (permissionAlreadyGranted()) {

            if (getIntent().getData() != null) {
                Uri uri = getIntent().getData();
                String.valueOf(uri);
                // Turns the incoming URI into a file path through UriPathResolver. The path then
                // drives the size check, the display name and the playlist.
                currentPath = UriPathResolver.getPathFromUri(this, uri);


                screenBrightness = BrightnessStore.getInstance(this).getBrightness();

                windowAttributes = getWindow().getAttributes();
                windowAttributes.screenBrightness = screenBrightness;
                getWindow().setAttributes(windowAttributes);


                // Size in whole kilobytes. A 500-byte file gives 0, so it is left out and both
                // lists stay empty, which later makes setupPlayer show the error text.
                File videoFielde = new File(currentPath);
                long videoFileSize = videoFielde.length();
                int vp_fileSize_str = Integer.parseInt(String.valueOf(videoFileSize / 1024));
                videoName = new File(currentPath).getName();

                // The static lists are recreated here so nothing from an earlier session carries
                // over into this playlist.
                playlist = new ArrayList<>();
                videoList = new ArrayList<>();
                AppConfig.trackList = new ArrayList<>();
                videoUriList = new ArrayList<>();
                if (vp_fileSize_str != 0) {
                    MediaItem2 audioModel = new MediaItem2(currentPath, videoName);
                    AppConfig.trackList.add(audioModel);
                    playlist.addAll(AppConfig.trackList);
                    VideoModel videoModel = new VideoModel();
                    videoModel.setSongPath(currentPath);
                    videoModel.setSongName(videoName);
                    videoList.add(videoModel);
                }

                Iterator<MediaItem2> iterator2 = playlist.iterator();
                while (iterator2.hasNext()) {
                    File audioFile = new File(iterator2.next().path);
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.zenlavex.hdplayer.mp4player.fileprovider", audioFile);
                    } else {
                        fileUri = Uri.fromFile(audioFile);
                    }
                    videoUriList.add(fileUri);
                }
            }
            AppOpen_Manager_New.isShowingAd = true;
            // Views are bound first because setupButtonListeners attaches to them, and
            // initPlayerViews also reads the orientation that the next block needs.
            initPlayerViews();
            setupButtonListeners();

            // Preference 1 forces portrait and 2 forces landscape. Any other value follows the
            // current orientation: not being landscape clears autoOrientation, and landscape
            // copies that flag.
            int orientationPref = getIntPrefs(this, "prefScreenOrientation");
            if (orientationPref == 1) {
                this.landscape = false;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (orientationPref == 2) {
                this.landscape = true;

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {

                if (this.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    autoOrientation = false;
                }
                this.landscape = autoOrientation;
            }

            // This runs even without a data URI. It then uses the path and index from the extras
            // and whatever the static lists already hold.
            startPlaybackSafely();
        } else {

            requestStoragePermission();
        }

        // Logs the creation to logcat and to analytics under the same event name.
        Log.d("video_music_player--", "Video_player_onCreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Video_player_onCreate", "Video_player_onCreate");
    }

    /**
     * Reads the orientation and screen size, checks that the file can be opened, binds the views,
     * sets the mute icon, registers the settings observer and applies the saved ratio. It must run
     * before setupButtonListeners and setupPlayer, which use these views. Every branch of the
     * final switch returns, so nothing can follow it.
     */
    public final void initPlayerViews() {

        orientation = this.getResources().getConfiguration().orientation;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen size in pixels, the base for every ratio layout; onConfigurationChanged refreshes
        // it after a rotation.
        screenHeight = displayMetrics.heightPixels;

        screenWidth = displayMetrics.widthPixels;

        try {

            MediaMetadataRetriever get_thumb = new MediaMetadataRetriever();
            File videoFielde = new File(currentPath);
            long videoFileSize = videoFielde.length();
            // Files of 100 KB or less are treated as corrupted and end the activity with a toast;
            // for example, an 80 KB file is rejected. Larger files are probed by decoding a frame.
            int vp_fileSize_str = Integer.parseInt(String.valueOf(videoFileSize / 1024));
            Log.e("oooooo---", "start-----1111-----" + vp_fileSize_str);
            if (vp_fileSize_str > 100) {
                try {
                    get_thumb.setDataSource(currentPath);
                    get_thumb.getFrameAtTime();
                } catch (java.lang.IllegalArgumentException e) {
                    finish();
                    e.printStackTrace();
                }
            } else {
                ShowToast(open_with_VideoPlayerActivity.currentInstance, "This Video Corrupted");
                finish();
            }
            // Release sits in its own try so that a failure there does not skip the view binding.
            try {
                get_thumb.release();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (java.lang.IllegalArgumentException e) {
            Log.e("Player--", "vp_path------------" + e.getMessage());
            e.printStackTrace();
            finish();
        }

        errorText = findViewById(R.id.tvPlayerErrorMsg);
        videoView = findViewById(R.id.videoView);
        // Full-screen default; the saved ratio at the end of the method may replace it.
        videoView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.screenHeight, Gravity.CENTER));
        pauseButton = findViewById(R.id.fsPause);
        playButton = findViewById(R.id.fsplay);
        nextButton = findViewById(R.id.fsNext);
        videoListButton = findViewById(R.id.ivVideoList1);
        modeButton = findViewById(R.id.img_mode);
        backMusicButton = findViewById(R.id.img_back_music);
        prevButton = findViewById(R.id.fsPrev);
        mainSeekBar = findViewById(R.id.fsSeekbar);
        songNameText = findViewById(R.id.fsSongName);
        currentTimeText = findViewById(R.id.fsFirstText);
        endTimeText = findViewById(R.id.fsSecondText);
        playerFrame = findViewById(R.id.frameLayout);
        sleepPanel = findViewById(R.id.llSleep);
        playListPanel = findViewById(R.id.llPlayList);
        speedPanel = findViewById(R.id.llSpeed);
        controlsBar = findViewById(R.id.fsControls);
        rightBar = findViewById(R.id.rightBar);
        leftBar = findViewById(R.id.leftBar);
        topBar = findViewById(R.id.fsTopBar);
        settingsPanel = findViewById(R.id.llSettings);
        settingsButton = findViewById(R.id.settings);
        lockButton = findViewById(R.id.lockScr);
        unlockButton = findViewById(R.id.unlockScr);
        rotateButton = findViewById(R.id.rotateScr);
        screenShotButton = findViewById(R.id.screenShot);
        overlayButton = findViewById(R.id.overlay);
        brightnessText = findViewById(R.id.fsBrigh);
        brightnessSeekBar = findViewById(R.id.brightnesSeelBar);
        brightnessPanel = findViewById(R.id.fsBright);
        volumePanel = findViewById(R.id.fsSound);
        volumeSeekBar = findViewById(R.id.volumeSeelBar);
        volumeText = findViewById(R.id.fsVolum);
        brightnessIcon = findViewById(R.id.brightShow);
        soundIcon = findViewById(R.id.soundShow);
        screenShotProgress = findViewById(R.id.pbScreenShot);
        speed05Text = findViewById(R.id.tv0_5x);
        speed075Text = findViewById(R.id.tv0_75x);
        speed1xText = findViewById(R.id.tv1_0x);
        speed125Text = findViewById(R.id.tv1_25x);
        speed15xText = findViewById(R.id.tv1_5x);
        speed2xText = findViewById(R.id.tv2_0x);
        playSpeedText = findViewById(R.id.playSpeed);
        // The subtitle text view is stored in a static on VideoPlayerActivity, where the subtitle
        // code reads it.
        VideoPlayerActivity.subtitleView = findViewById(R.id.tvsubtitle);
        LinearLayout llSpeedDisplay = findViewById(R.id.llSpeedDisplay);
        // The speed row is shown only on API 23 and up, where PlaybackParams exists for
        // setPlaybackSpeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            llSpeedDisplay.setVisibility(View.VISIBLE);
        } else {
            llSpeedDisplay.setVisibility(View.GONE);
        }

        increaseText = findViewById(R.id.fsIncre);
        decreaseText = findViewById(R.id.fsDecre);
        durationText = findViewById(R.id.txt_duration);
        muteButton = findViewById(R.id.mute);
        backButton = findViewById(R.id.fsGoBack);
        equalizerFrame = findViewById(R.id.eqFrame);
        // Every touch on the frame goes to onTouch, which feeds it to the gesture detector.
        playerFrame.setOnTouchListener(this);

        playListView = findViewById(R.id.rvPlayList);
        playListView.setLayoutManager(new LinearLayoutManager(this));
        gestureDetector = new GestureDetector(this, this);
        // The mute icon starts from the music stream volume: zero shows muted, anything else shows
        // the volume icon.
        if (audioManager != null) {
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                this.muted = false;
                this.muteButton.setImageResource(R.drawable.vpp_ic_volume);
            } else {
                this.muted = true;
                this.muteButton.setImageResource(R.drawable.vpp_ic_mute);
            }
        }
        // The observer is registered for all system settings and for the brightness setting, and
        // each change rechecks the volume. onDestroy unregisters it from the same resolver.
        settingsObserver = new SettingsObserver(new Handler());
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, settingsObserver);


        int savedRatio;
        // Maps the saved ratio name to a layout code. The hash only narrows the case and equals()
        // confirms it, so an unset or unknown name gives -1 and the full-screen default stays.
        String ratioName = getStringPrefs(this, "prefScreenRatio");
        switch (ratioName.hashCode()) {
            case -2133296687:
                if (ratioName.equals("ORIGINAL")) {
                    // Here ORIGINAL maps to code 2, so a saved original ratio is applied on start.
                    savedRatio = 2;
                    break;
                }
                savedRatio = -1;
                break;
            case -1670572107:
                if (ratioName.equals("BEST FIT")) {
                    savedRatio = 0;
                    break;
                }
                savedRatio = -1;
                break;
            case 51821:
                if (ratioName.equals("4:3")) {
                    savedRatio = 5;
                    break;
                }
                savedRatio = -1;
                break;
            case 1513508:
                if (ratioName.equals("16:9")) {
                    savedRatio = 4;
                    break;
                }
                savedRatio = -1;
                break;
            case 1515430:
                if (ratioName.equals("18:9")) {
                    savedRatio = 3;
                    break;
                }
                savedRatio = -1;
                break;
            case 2157955:
                if (ratioName.equals("FILL")) {
                    savedRatio = 1;
                    break;
                }
                savedRatio = -1;
                break;
            case 66903404:
                if (ratioName.equals("FIT-H")) {
                    savedRatio = 6;
                    break;
                }
                savedRatio = -1;
                break;
            case 66903418:
                if (ratioName.equals("FIT-V")) {
                    savedRatio = 7;
                    break;
                }
                savedRatio = -1;
                break;
            default:
                savedRatio = -1;
                break;
        }
        // Each case applies the same layout as the matching txt_ ratio method, but without saving
        // the preference again.
        switch (savedRatio) {
            case 0:
                videoView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER));
                return;
            case 1:
                // Fill stretches along the long side: full width in landscape, full height in
                // portrait.
                Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
                if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoView.getLayoutParams().width = (screenWidth);
                    return;
                } else {
                    videoView.getLayoutParams().height = (screenHeight);
                    return;
                }

            case 2:
                Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
                return;
            case 3:
                Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
                // 18:9 takes the full width and half of the base side; a landscape height of 1080
                // gives 1080 * 9 / 18 = 540.
                scaledHeight = ((this.orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth) * 9) / 18;
                videoView.getLayoutParams().width = (screenWidth);
                videoView.getLayoutParams().height = (scaledHeight);
                return;
            case 4:
                Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
                // 16:9 sets only the height. A landscape height of 1080 gives 1080 * 9 / 16 = 607
                // after integer division, and so does a portrait width of 1080.
                scaledHeight = ((this.orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth) * 9) / 16;
                videoView.getLayoutParams().height = (scaledHeight);
                return;
            case 5:
                Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
                // 4:3 sets the height to three quarters of the base side; a portrait width of 1080
                // gives 810.
                scaledHeight = ((this.orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth) * 3) / 4;
                videoView.getLayoutParams().height = (scaledHeight);
                return;
            case 6:
                Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
                if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    videoView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.screenHeight, Gravity.CENTER));
                    return;
                } else {
                    // In portrait, FIT-H uses a fixed width of 2000 pixels at full screen height;
                    // in landscape it fills the screen.
                    videoView.setLayoutParams(new FrameLayout.LayoutParams(2000, this.screenHeight, Gravity.CENTER));
                    return;
                }

            case 7:
                Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
                if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // FIT-V in landscape keeps the full width with wrapped height; in portrait it
                    // wraps the width at full height.
                    videoView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

                    return;
                } else {
                    videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.screenHeight, Gravity.CENTER));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Prepares view state for the current file. It shows the view, sets the background title,
     * shows the name, rebuilds videoUris, creates the playlist adapter on first use, and applies
     * brightness and the volume bar. startPlaybackSafely runs it before initMediaPlayer, which
     * then loads the file.
     */
    public final void setupPlayer() {
        videoView.setVisibility(View.VISIBLE);
        // The background service title is set only while MainActivity.flagOne is clear.
        if (!MainActivity.flagOne) {
            if (currentPath != null) BackgroundPlay1.title = currentPath;
        }
        if (!playing) {
            pauseButton.performClick();
        }
        songNameText.setText(videoName);
        hasLastPlayed = true;

        // Builds one URI per videoList item, the same way onCreate builds videoUriList.
        videoUris = new ArrayList<>();
        Iterator<VideoModel> iterator2 = videoList.iterator();
        while (iterator2.hasNext()) {
            Log.d("Player--", "it4-------");
            Uri fileUri;
            File file = new File(iterator2.next().getSongPath());
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.zenlavex.hdplayer.mp4player.fileprovider", file);
                Log.d("Player--", "vidUri-------" + fileUri);
            } else {
                fileUri = Uri.fromFile(file);
                Log.d("Player--", "vidUri--else-----" + fileUri);
            }
            Log.d("Player--", "vidUri--else-1111----" + fileUri);
            videoUris.add(fileUri);
        }


        // Only the first call creates the adapter. Later calls keep it, and callers refresh it
        // with notifyDataSetChanged.
        if (firstLaunch) {
            // An empty list, for example after a file under 1 KB was skipped, hides the playlist
            // and shows the error text.
            if (videoList == null || videoList.size() <= 0) {
                playListView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            } else {
                playListView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                videoListAdapter = new VideoAdapter2(this, videoList);
                playListView.setAdapter(videoListAdapter);
                videoListAdapter.listener = this;

                // Scrolls so the current item is in view when the panel opens.
                Objects.requireNonNull(playListView.getLayoutManager()).scrollToPosition(currentIndex);
            }
            firstLaunch = false;
        }

        // The stored brightness drives both the player's brightness bar and the window brightness.
        brightness = getIntPrefs(this, "prefVideoBrightness");
        brightnessSeekBar.setProgress(brightness);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        setBrightness(brightness);
        try {
            // The volume bar's range and value come from stream 3. A failure here is logged, and
            // the bar is left without a listener.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(3));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(3));
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the click handlers, the completion listener and a first info listener. It must run
     * after initPlayerViews has bound the views, and initMediaPlayer later replaces the info
     * listener set here.
     */
    public final void setupButtonListeners() {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pausing only acts while playing. It also pauses a running sleep timer so that
                // only playing time counts.
                if (playing) {
                    CountDownTimerWithPause countDownTimerWithPause = sleepTimer;
                    if (countDownTimerWithPause != null && countDownTimerWithPause.isRunning()) {
                        sleepTimer.pause();
                    }
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playing = false;
                    updateProgress();
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                play_click(v);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both next and previous clear the mute flag and reset the icon before moving on.
                resumeOnFocus = true;
                muted = false;
                muteButton.setImageResource(R.drawable.vpp_ic_volume);
                next_click(v);
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resumeOnFocus = true;
                muted = false;
                muteButton.setImageResource(R.drawable.vpp_ic_volume);
                pervious_click(v);
            }
        });
        modeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                video_mode_change(v);
            }
        });
        backMusicButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Background play is flagged before leaving, so onPause hands playback to the
                // service.
                isBackgroundPlay = true;
                settingsPanel.setVisibility(View.GONE);
                if (settingsDialog != null && settingsDialog.isShowing()) {
                    settingsDialog.dismiss();
                }
                onBackPressed();
            }
        });
        videoListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vd_list(v);
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setting_click(v);
            }
        });
        lockButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lock_screen_click(v);
            }
        });
        unlockButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                unlock_screen_click(v);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // saveSleepPref runs first. With the "To end" choice it sets sleepAtEnd, so the
                // check right after it stops playback once at this completion.
                saveSleepPref();
                if (sleepAtEnd) {
                    sleepAtEnd = false;
                } else if (repeatEnabled) {
                    seekPosition = 0;
                    videoView.seekTo(0);
                    videoView.start();
                    updateProgress();
                } else if (getBooleanPrefs(open_with_VideoPlayerActivity.this, "prefIsPlayerAutoPlay") && videoList != null && videoList.size() > 0) {
                    if (open_with_VideoPlayerActivity.currentIndex < videoList.size() - 1) {
                        currentIndex++;
                        // Open dialogs and the playlist panel are closed so they do not keep
                        // showing data for the file that just ended.
                        if (settingsDialog != null && settingsDialog.isShowing()) {
                            settingsDialog.dismiss();
                        }
                        if (subtitleDialog != null && subtitleDialog.isShowing()) {
                            subtitleDialog.dismiss();
                        }
                        if (audioTrackDialog != null) {
                            audioTrackDialog.dismiss();
                        }
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                        if (overlayPermissionDialog != null) {
                            overlayPermissionDialog.dismiss();
                        }
                        if (playListPanel.getVisibility() == View.VISIBLE) {
                            playListPanel.setVisibility(View.GONE);
                        }
                        muted = false;
                        muteButton.setImageResource(R.drawable.vpp_ic_volume);
                    } else {
                        playing = false;
                        new Handler().postDelayed(new FinishOpenWithRunnable(open_with_VideoPlayerActivity.this), 10);
                        return;
                    }
                    // Loads the next file, restarts it from zero, and updates the service title,
                    // buttons, name and list highlight.
                    currentPath = videoList.get(currentIndex).getSongPath();
                    videoView.setVideoPath(currentPath);
                    seekPosition = 0;
                    videoView.seekTo(0);
                    videoView.start();
                    BackgroundPlay1.title = currentPath;
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    playing = true;
                    videoName = videoList.get(currentIndex).getSongName();
                    songNameText.setText(videoName);
                    videoListAdapter.notifyDataSetChanged();
                } else {
                    // With neither repeat nor autoplay, the video ends in the paused state.
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playing = false;
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Records the language of each audio track that matches the device's ISO3
                // language. Returning true marks the info event as handled.
                MediaPlayer.TrackInfo[] trackInfos = mp.getTrackInfo();
                for (int i1 = 0; i1 < trackInfos.length; i1++) {
                    if (trackInfos[i1].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && trackInfos[i1].getLanguage().equals(Locale.getDefault().getISO3Language())) {
                        subtitleTracks.add(trackInfos[i1].getLanguage());
                    }
                }
                return true;
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rotate_click(v);
            }
        });
        muteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mute_click(v);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back_btn_click(v);
            }
        });
        screenShotButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                screen_shot_click(v);
            }
        });
        overlayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                overly_click(v);
            }
        });
        playSpeedText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                player_speed_click(v);
            }
        });
        speed05Text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_05_click(v);
            }
        });
        speed075Text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_75_click(v);
            }
        });
        speed1xText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_1_click(v);
            }
        });
        speed125Text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_1_25_click(v);
            }
        });
        speed15xText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_1_50_click(v);
            }
        });
        speed2xText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                txt_2_click(v);
            }
        });
    }

    /**
     * Sets the prepared, info and error listeners, loads currentPath and seeks to seekPosition,
     * then starts only with focus granted and playing set. It is the second step of
     * startPlaybackSafely, and onResume may call it alone. It also creates uiHandler, which the
     * progress loop in updateProgress needs, so it must run before that.
     */
    public final void initMediaPlayer() {

        this.uiHandler = new Handler(Looper.getMainLooper());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {

                onPlayerPrepared(mp);
            }
        });
        // currentPath goes through Uri.parse, not through a file URI builder.
        videoView.setVideoURI(Uri.parse(currentPath));

        videoView.requestFocus();
        // This seek can come before the player is prepared, so onPlayerPrepared seeks again.
        videoView.seekTo(seekPosition);
        // Starts here when focus is granted and the user wants playback.
        if (requestAudioFocus() && playing) {
            videoView.start();
        }
        // Replaces the info listener set in setupButtonListeners, so from here on InfoListener
        // receives info events.
        videoView.setOnInfoListener(new InfoListener());
        // On a playback error with more than one playlist item, steps in the direction of the last navigation: back after a
        // previous press, otherwise forward, which includes the first video opened. With a single
        // item there is nothing to step to, so only the paused state is shown. The marker is
        // cleared so a second error falls back to forward. Returning true marks the error handled,
        // so the completion listener is not invoked for it.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int vpErrorCode, int extra) {
                if (playlist != null && playlist.size() > 1) {
                    (lastNavigation.equalsIgnoreCase("previousPress") ? prevButton : nextButton).performClick();
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playing = false;
                }
                lastNavigation = "";
                return true;
            }
        });
    }

    /**
     * Stores the prepared player, applies the speed, seeks to seekPosition again and starts the
     * progress display. mediaPlayer stays null until this runs, so setPlaybackSpeed and
     * setting_audio_click depend on it.
     */
    public final void onPlayerPrepared(MediaPlayer mp) {
        this.mediaPlayer = mp;
        // PlaybackParams exists from API 23; older versions always play at normal speed.
        if (Build.VERSION.SDK_INT >= 23) {
            this.playbackParams = new PlaybackParams();
            this.playbackParams.setSpeed(this.playbackSpeed);
            mediaPlayer.setPlaybackParams(this.playbackParams);
        }
        videoView.seekTo(seekPosition);
        // API 26 adds the two-argument seekTo with a seek mode. Both paths seek only when audio
        // focus is granted.
        if (Build.VERSION.SDK_INT >= 26) {
            if (requestAudioFocus()) {
                mp.seekTo(seekPosition, 3);
            }
        } else if (requestAudioFocus()) {
            mp.seekTo(seekPosition);
        }
        updateProgress();
    }

    /**
     * Asks for full music-stream focus with this activity as the listener. Each call asks again,
     * and only a granted result returns true, so callers start playback only in that case.
     */
    public final boolean requestAudioFocus() {
        return this.audioFocusManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Refreshes the seek bar and the time labels from the view, restarts the six-second auto-hide,
     * starts or stops the progress loop to match playing, and attaches a new seek bar listener.
     * Most state changes call it so that the display stays in step. It needs handler from onCreate
     * and uiHandler from initMediaPlayer.
     */
    public final void updateProgress() {
        // The old hide task is removed before the new one is posted, so the controls hide six
        // seconds after the most recent call.
        handler.removeCallbacks(hideRunnable);
        scheduleHide();
        seekPosition = videoView.getCurrentPosition();
        mainSeekBar.setMax(videoView.getDuration());
        currentTimeText.setText(formatTime(seekPosition));
        // Remaining time is duration minus position. A 600,000 ms video at 150,000 ms leaves
        // 450,000 ms, which shows as 07:30.
        String remaining = formatTime(videoView.getDuration() - seekPosition);
        // durationText mirrors the current time. It becomes visible while seeking by gesture.
        durationText.setText(currentTimeText.getText().toString());
        endTimeText.setText(getString(R.string.arg_end_time, remaining));
        if (playing) {
            // refreshes the time labels and the seek bar while playing
            playerRunnable = new Runnable() {
                @Override
                public void run() {
                    int position = seekPosition = videoView.getCurrentPosition();
                    currentTimeText.setText(formatTime(position));
                    mainSeekBar.setProgress(seekPosition);
                    String left = formatTime(videoView.getDuration() - seekPosition);
                    endTimeText.setText(getString(R.string.arg_end_time, left));
                    // Reposts itself every 10 ms until it is removed from uiHandler.
                    uiHandler.postDelayed(this, 10L);
                }
            };
            uiHandler.postDelayed(playerRunnable, 1L);
        } else {
            // When not playing, the loop and every other pending task on uiHandler are removed.
            uiHandler.removeCallbacks(playerRunnable);
            uiHandler.removeCallbacksAndMessages(null);
        }
        mainSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Letting go of the bar resumes playback only if the user was playing before the
                // drag.
                if (playing) {
                    pauseButton.setImageResource(R.drawable.vm_ic_pause_white);
                    videoView.start();
                    durationText.setVisibility(View.GONE);
                    updateProgress();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user seek. The loop's own setProgress calls arrive with
                // fromUser false and are ignored.
                if (fromUser) {
                    videoView.seekTo(progress);
                    CountDownTimerWithPause countDownTimerWithPause = sleepTimer;
                    if (countDownTimerWithPause != null && countDownTimerWithPause.isRunning()) {
                        // After a seek, sleepAtEnd is set only when the running timer's timeLeft()
                        // is above 0 and below 10.
                        sleepAtEnd = sleepTimer.timeLeft() > 0L && sleepTimer.timeLeft() < 10L;
                    }
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Grabbing the bar pauses the view without clearing playing, so letting go can
                // resume.
                videoView.pause();
                pauseButton.setImageResource(R.drawable.vm_ic_play_white);
                updateProgress();
            }
        });
    }

    /**
     * Handles focus changes reported for requestAudioFocus. A permanent loss gives focus up and
     * then starts or pauses depending on resumeOnFocus. A transient loss pauses a playing video
     * and marks it pausedByFocus for the next gain.
     */
    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Focus is abandoned, so this listener gets no further calls until focus is
                // requested again.
                audioFocusManager.abandonAudioFocus(this);
                pausedByFocus = false;
                // resumeOnFocus is set in onCreate, onPause and the next and previous handlers. In
                // that case the video is started and FocusResumeRunnable is posted after 500 ms.
                if (resumeOnFocus) {
                    videoView.start();
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    new Handler().postDelayed(new FocusResumeRunnable(), 500);
                } else {
                    videoView.pause();
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Only a video that is playing is paused and flagged, so a later gain does not
                // start a video the user had paused.
                if (playing && videoView != null) {
                    videoView.pause();
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    pausedByFocus = true;
                    playing = false;
                }
                break;
            // A gain resumes only a video paused by focus; another stopped video stays paused and a
            // playing one plays on. pausedByFocus is cleared in every case.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (pausedByFocus && !playing) {
                    videoView.start();
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    playing = true;
                } else if (!playing && videoView != null) {
                    videoView.pause();
                    playing = false;
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
                pausedByFocus = false;
                break;
        }
    }

    /**
     * Each press applies the next ratio in a fixed cycle and advances ratioMode: 0 best fit, 3
     * fill, 4 18:9, 5 16:9, 6 4:3, 7 FIT-H, 8 FIT-V, then back to 0. Original is not in the cycle.
     * On a fresh player, the first press gives best fit and the second gives fill. Each applied
     * ratio is also saved as the preference.
     */
    public void video_mode_change(View v) {
        switch (this.ratioMode) {
            case 0:
                txt_best_filt_click(v);
                ShowToast(this, "best fit");
                this.ratioMode = 3;
                return;
            case 3:
                txt_fill_click(v);
                ShowToast(this, "fill");
                this.ratioMode = 4;
                return;
            case 4:
                txt_18_9_click(v);
                ShowToast(this, "18.9");
                this.ratioMode = 5;
                return;
            case 5:
                txt_16_9_click(v);
                ShowToast(this, "16:9");
                this.ratioMode = 6;
                return;
            case 6:
                txt_4_3_click(v);
                ShowToast(this, "4:3");
                this.ratioMode = 7;
                return;
            case 7:
                txt_fit_h_click(v);
                ShowToast(this, "FIT-H");
                this.ratioMode = 8;
                return;
            case 8:
                txt_fit_v_click(v);
                ShowToast(this, "FIT-V");
                this.ratioMode = 0;
                return;
            default:
                return;
        }
    }

    /**
     * Best fit sizes the view to the whole screen and saves the choice, which initPlayerViews and
     * onConfigurationChanged read back.
     */
    public void txt_best_filt_click(View v) {
        videoView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER));
        setStringPrefs(this, "prefScreenRatio", "BEST FIT");
    }

    /**
     * Fill stretches along the long side for the current orientation and saves "FILL".
     */
    public void txt_fill_click(View v) {
        Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.getLayoutParams().width = (screenWidth);
        } else {
            videoView.getLayoutParams().height = (screenHeight);
        }
        setStringPrefs(this, "prefScreenRatio", "FILL");
    }

    /**
     * Original only passes WRAP_CONTENT both ways to Utils2.applyLayoutParams and sets no size of
     * its own.
     */
    public void txt_original_click(View v) {
        Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
        setStringPrefs(this, "prefScreenRatio", "ORIGINAL");
    }

    /**
     * Full width, with height at half of the base side, as initPlayerViews computes it.
     */
    public void txt_18_9_click(View v) {
        Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
        scaledHeight = ((this.orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth) * 9) / 18;
        videoView.getLayoutParams().width = (screenWidth);
        videoView.getLayoutParams().height = (scaledHeight);
        setStringPrefs(this, "prefScreenRatio", "18:9");
    }

    /**
     * Only the height is set. The width keeps the wrap value passed to applyLayoutParams.
     */
    public void txt_16_9_click(View v) {
        Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
        scaledHeight = ((this.orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth) * 9) / 16;
        videoView.getLayoutParams().height = (scaledHeight);
        setStringPrefs(this, "prefScreenRatio", "16:9");
    }

    /**
     * Height is three quarters of the base side; a landscape height of 1080 gives 810.
     */
    public void txt_4_3_click(View v) {
        Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
        scaledHeight = ((this.orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth) * 3) / 4;
        videoView.getLayoutParams().height = (scaledHeight);
        setStringPrefs(this, "prefScreenRatio", "4:3");
    }

    /**
     * Portrait uses a fixed 2000-pixel width at full height; landscape fills the screen.
     */
    public void txt_fit_h_click(View v) {
        Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, this.screenHeight, Gravity.CENTER));
        } else {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(2000, this.screenHeight, Gravity.CENTER));
        }
        setStringPrefs(this, "prefScreenRatio", "FIT-H");
    }

    /**
     * Landscape keeps the full width and wraps the height; portrait wraps the width at full
     * height.
     */
    public void txt_fit_v_click(View v) {
        Utils2.applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, videoView);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(this.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.screenHeight, Gravity.CENTER));
        }
        setStringPrefs(this, "prefScreenRatio", "FIT-V");
    }

    /**
     * Hides the controls, colours the current speed's label with the theme's them_color and slides
     * up the speed panel. panelOpen lets a single tap close it. Only the current label is
     * recoloured here; the speed buttons reset the others to white.
     */
    public void player_speed_click(View v) {
        hideControls();
        TypedValue typedValue;
        if (this.playbackSpeed == 0.5f) {
            typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
            speed05Text.setTextColor(typedValue.data);
        } else if (this.playbackSpeed == 0.75f) {
            typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
            speed075Text.setTextColor(typedValue.data);
        } else if (this.playbackSpeed == 1.0f) {
            typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
            speed1xText.setTextColor(typedValue.data);
        } else if (this.playbackSpeed == 1.25f) {
            typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
            speed125Text.setTextColor(typedValue.data);
        } else if (this.playbackSpeed == 1.5f) {
            typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
            speed15xText.setTextColor(typedValue.data);
        } else if (this.playbackSpeed == 2.0f) {
            typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
            speed2xText.setTextColor(typedValue.data);
        }
        speedPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
        speedPanel.setVisibility(View.VISIBLE);
        panelOpen = true;
    }

    /**
     * Every speed button follows the same steps. It stores the value, updates the label (0.5f
     * shows as "0.5"), colours its own text with them_color and the other five white, and then
     * applies the speed.
     */
    public void txt_05_click(View v) {
        TypedValue typedValue;
        this.playbackSpeed = 0.5f;
        playSpeedText.setText(getString(R.string.arg_speed_val, String.valueOf(0.5f)));
        typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
        speed05Text.setTextColor(typedValue.data);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed075Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed1xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed125Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed15xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed2xText);
        setPlaybackSpeed(this.playbackSpeed);
    }

    /**
     * Same steps as the 0.5 button, for 0.75.
     */
    public void txt_75_click(View v) {
        TypedValue typedValue;
        this.playbackSpeed = 0.75f;
        playSpeedText.setText(getString(R.string.arg_speed_val, String.valueOf(0.75f)));
        typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed05Text);
        speed075Text.setTextColor(typedValue.data);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed1xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed125Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed15xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed2xText);
        setPlaybackSpeed(this.playbackSpeed);
    }

    /**
     * Normal speed; its label shows "1.0".
     */
    public void txt_1_click(View v) {
        this.playbackSpeed = 1.0f;
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
        playSpeedText.setText(getString(R.string.arg_speed_val, String.valueOf(1.0f)));
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed05Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed075Text);
        speed1xText.setTextColor(typedValue.data);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed125Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed15xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed2xText);
        setPlaybackSpeed(this.playbackSpeed);
    }

    /**
     * Same steps, for 1.25.
     */
    public void txt_1_25_click(View v) {
        TypedValue typedValue;
        this.playbackSpeed = 1.25f;
        typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
        playSpeedText.setText(getString(R.string.arg_speed_val, String.valueOf(1.25f)));
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed05Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed075Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed1xText);
        speed125Text.setTextColor(typedValue.data);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed15xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed2xText);
        setPlaybackSpeed(this.playbackSpeed);
    }

    /**
     * Same steps, for 1.5.
     */
    public void txt_1_50_click(View v) {
        TypedValue typedValue;
        this.playbackSpeed = 1.5f;
        typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
        playSpeedText.setText(getString(R.string.arg_speed_val, String.valueOf(1.5f)));
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed05Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed075Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed1xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed125Text);
        speed15xText.setTextColor(typedValue.data);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed2xText);
        setPlaybackSpeed(this.playbackSpeed);
    }

    /**
     * 2.0 is the fastest option. Like the others, it relies on setPlaybackSpeed finding
     * mediaPlayer already set by onPlayerPrepared.
     */
    public void txt_2_click(View v) {
        TypedValue typedValue;
        this.playbackSpeed = 2.0f;
        typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
        playSpeedText.setText(getString(R.string.arg_speed_val, String.valueOf(2.0f)));
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed05Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed075Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed1xText);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed125Text);
        UiHelpers.setTextColorForOpenWith(this, R.color.colorWhite, speed15xText);
        speed2xText.setTextColor(typedValue.data);
        setPlaybackSpeed(this.playbackSpeed);
    }

    /**
     * With background play on and a video playing, hands playback to backgroundService(), as a
     * foreground service on API 26+. Otherwise it records resumePosition and shows the paused
     * state.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Set on every pause, so a later permanent focus loss starts the video instead of pausing
        // it.
        resumeOnFocus = true;
        // Without storage permission nothing was set up, so nothing is paused or saved.
        if (permissionAlreadyGranted()) {

            if (isBackgroundPlay && playing) {
                if (currentPath != null) {

                    Intent intent = new Intent(getApplicationContext(), backgroundService());
                    if (Build.VERSION.SDK_INT >= 26) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
            } else {
                resumePosition = videoView.getCurrentPosition();
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                playing = false;
                updateProgress();
            }
            // The view is paused in both branches, also when the service has just been started.
            videoView.pause();

            // Lets onResume run its restore once when the activity returns.
            resumed = false;
            // The latest-play record uses the current item, or the stored record when the list is
            // empty. seekPosition is saved as its position. Any failure is only logged.
            int vp_size = videoList.size();
            try {
                VideoModel audioModel = null;
                if (vp_size > 0) {
                    audioModel = videoList.get(currentIndex);
                } else {
                    audioModel = getLatestVideo(this, "prefLatestPlay");
                }
                if (audioModel != null) {
                    VideoModel lpModel = new VideoModel();
                    lpModel.setBoolean_selected(false);
                    lpModel.setSongPath(audioModel.getSongPath());
                    lpModel.setSongName(audioModel.getSongName());
                    lpModel.setSongAlbum(audioModel.getSongAlbum());
                    lpModel.setSongThumb(audioModel.getSongThumb());
                    lpModel.setSongDuration(audioModel.getSongDuration());
                    lpModel.setSongSize(audioModel.getSongSize());
                    lpModel.setDateAdded(audioModel.getDateAdded());
                    lpModel.setDateModified(audioModel.getDateModified());
                    lpModel.setCurrDuration(seekPosition);
                    // typeVal 0 marks the latest-play record. It is then set to 1 before the same
                    // object goes to the recent list.
                    lpModel.setTypeVal(0);
                    BaseMediaActivity.setLatestVideo(this, "prefLatestPlay", lpModel);
                    lpModel.setTypeVal(1);
                    BaseMediaActivity.checkAndAddToRecentList(this, lpModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setting_click(View v) {
        hideControls();
        showSettingsDialog();
    }

    /**
     * Closes the settings dialog and then runs the floating-window action through the overlay
     * button's handler.
     */
    public void setting_floast_click(View v) {
        Dialog dialog = settingsDialog;
        if (dialog != null && dialog.isShowing()) {
            settingsDialog.dismiss();
        }
        overlayButton.performClick();
    }

    /**
     * On API 30 and up, the delete goes straight to deleteVideoFile, whose system request asks the
     * user to confirm. Older versions ask with this dialog, whose positive button is handled by
     * OpenWithClickListener.
     */
    public void setting_delete_click(View v) {
        Dialog dialog = settingsDialog;
        if (dialog != null && dialog.isShowing()) {
            settingsDialog.dismiss();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            deleteVideoFile(playlist.get(currentIndex).path);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.lbl_delete));
            builder.setMessage(getResources().getString(R.string.msg_delete));
            builder.setPositiveButton(R.string.delete, new OpenWithClickListener(this));
            builder.setNegativeButton(R.string.cancel, new CancelDialogListener());
            deleteDialog = builder.create();
            deleteDialog.show();
        }
    }

    /**
     * Removes the file's MediaStore entry. On API 30 and up it launches
     * MediaStore.createDeleteRequest with request code 10000, and onActivityResult calls
     * handleDeletedVideo when the user approves. Older versions delete the row by its DATA path,
     * request a media scan and call handleDeletedVideo at once. A missing file does nothing, and
     * errors are only logged.
     */
    public final void deleteVideoFile(String filePath) {
        File videoFile;
        try {
            videoFile = new File(filePath);
            if (videoFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ArrayList<Uri> arrayList = new ArrayList<>();
                    // createDeleteRequest takes content URIs, so CursorHelper turns the path into
                    // one.
                    arrayList.add(CursorHelper.getUriFromPath(videoFile.getAbsolutePath(), this));
                    try {
                        this.startIntentSenderForResult((MediaStore.createDeleteRequest(getContentResolver(), arrayList)).getIntentSender(), 10000, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else {
                    getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{videoFile.getAbsolutePath()});
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoFile)));
                    handleDeletedVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the deleted file from the recent list and from the latest-play record, drops it from
     * both in-memory lists and moves on. The recent and latest checks must run before the removal,
     * because they compare against the item still at currentIndex.
     */
    public final void handleDeletedVideo() {
        BaseMediaActivity.arrRecentList = BaseMediaActivity.getRecentVideoList(this, "prefRecentVideoList");
        // Only the first recent entry with the same path is removed, and the trimmed list is
        // saved.
        for (int i = 0; i < BaseMediaActivity.arrRecentList.size(); i++) {
            VideoModel videoModel = BaseMediaActivity.arrRecentList.get(i);

            if (videoModel.getSongPath().equals(playlist.get(currentIndex).path)) {
                BaseMediaActivity.arrRecentList.remove(i);

                BaseMediaActivity.setRecentVideoList(this, "prefRecentVideoList", BaseMediaActivity.arrRecentList);
                break;
            }
        }
        // If the latest-play record was this file, it is removed and the first remaining recent
        // video, if there is one, takes its place.
        boolean isAppend = false;
        VideoModel latestVideoModel = getLatestVideo(this, "prefLatestPlay");
        if (latestVideoModel != null) {
            if ((latestVideoModel.getSongPath()).equalsIgnoreCase(playlist.get(currentIndex).path)) {
                isAppend = true;
                removePrefsByKey(this, "prefLatestPlay");
            } else {
                isAppend = false;
            }
        }
        if (isAppend && BaseMediaActivity.getRecentVideoList(this, "prefRecentVideoList").size() > 0) {
            VideoModel audioModel = BaseMediaActivity.getRecentVideoList(this, "prefRecentVideoList").get(0);
            BaseMediaActivity.setLatestVideo(this, "prefLatestPlay", audioModel);
        }
        settingsPanel.setVisibility(View.GONE);
        // Both lists are trimmed at the same index so they stay aligned with currentIndex.
        playlist.remove(currentIndex);
        videoList.remove(currentIndex);
        AppConfig.isPaused = true;
        // After removal the next item has shifted into currentIndex and plays. Deleting the last
        // item leaves the player.
        if (currentIndex < playlist.size()) {
            currentPath = playlist.get(currentIndex).path;
            videoName = playlist.get(currentIndex).name;
            startPlaybackSafely();
        }
        ShowToast(this, getString(R.string.file_delete_success_message));
        deletedCurrent = true;
        if (currentIndex >= playlist.size()) {
            onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded because the observer is registered only when initPlayerViews has run.
        try {
            getApplicationContext().getContentResolver().unregisterContentObserver(this.settingsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CountDownTimerWithPause countDownTimerWithPause = this.sleepTimer;
        if (countDownTimerWithPause != null && countDownTimerWithPause.isRunning()) {
            this.sleepTimer.cancel();
        }
        // With no service player, or with stopOnDestroy false, only the flag is set. With the flag
        // set and the service playing, that player is stopped, released and cleared, and the
        // service is stopped.
        if (BackgroundPlay1.mediaPlayer == null || !stopOnDestroy) {
            stopOnDestroy = true;
        } else if (BackgroundPlay1.playing) {
            BackgroundPlay1.mediaPlayer.stop();
            BackgroundPlay1.mediaPlayer.release();
            BackgroundPlay1.mediaPlayer = null;
            stopBackgroundService();
        }
        // Without background play, the service is stopped and notification 10 is cancelled.
        if (!isBackgroundPlay) {
            stopBackgroundService();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(10);
        }
    }

    public void stopBackgroundService() {
        stopService(new Intent(this, backgroundService()));
    }

    /**
     * The service that plays on when the screen is left with background play on, and its player.
     */
    public Class<?> backgroundService() {
        // Returns BackgroundPlay1; stopBackgroundService and onPause build their intents from it.
        return BackgroundPlay1.class;
    }

    /**
     * The service's static player, or null when it holds none; onResume reads the position from
     * it.
     */
    public MediaPlayer backgroundPlayer() {
        return BackgroundPlay1.mediaPlayer;
    }

    /**
     * Starts only when focus is granted. It resumes a paused sleep timer, switches to the pause
     * button and restarts the progress loop.
     */
    public void play_click(View v) {
        if (requestAudioFocus()) {
            CountDownTimerWithPause countDownTimerWithPause = sleepTimer;
            if (countDownTimerWithPause != null && countDownTimerWithPause.isPaused()) {
                sleepTimer.resume();
            }
            videoView.start();
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            playing = true;
            updateProgress();
        }
    }

    /**
     * Moves to the next item and wraps from the last to the first; with three items, index 2 goes
     * to 0. It stops current playback, cancels a running sleep timer, records "nextPress" for the
     * error listener, then loads and starts the file. Finally startPlaybackSafely sets the URI
     * again at seekPosition 0.
     */
    public void next_click(View v) {
        muted = false;
        muteButton.setImageResource(R.drawable.vpp_ic_volume);
        videoView.stopPlayback();
        ArrayList<MediaItem2> arrayList = playlist;
        // A missing or empty playlist leaves the paused state and nothing else.
        if (arrayList == null || arrayList.size() <= 0) {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            playing = false;
            return;
        }
        CountDownTimerWithPause countDownTimer = sleepTimer;
        if (countDownTimer != null && countDownTimer.isRunning()) {
            sleepTimer.cancel();
            sleepAtEnd = false;
        }
        this.lastNavigation = "nextPress";
        if (currentIndex < playlist.size() - 1) {
            currentIndex++;
        } else {
            currentIndex = 0;
        }
        currentPath = playlist.get(currentIndex).path;
        videoView.setVideoPath(currentPath);
        seekPosition = 0;
        videoView.seekTo(0);
        videoView.start();
        BackgroundPlay1.title = currentPath;
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        playing = true;
        videoName = playlist.get(currentIndex).name;
        startPlaybackSafely();
    }

    /**
     * Moves back one item without wrapping, so at index 0 the first file restarts from zero. It
     * records "previousPress" so that a playback error keeps stepping back. The mute reset is done
     * by the button's listener, not here.
     */
    public void pervious_click(View v) {
        videoView.stopPlayback();
        ArrayList<MediaItem2> arrayList = playlist;
        if (arrayList == null || arrayList.size() <= 0) {
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            playing = false;
            return;
        }
        CountDownTimerWithPause countDownTimer = sleepTimer;
        if (countDownTimer != null && countDownTimer.isRunning()) {
            sleepTimer.cancel();
            sleepAtEnd = false;
        }

        this.lastNavigation = "previousPress";
        if (currentIndex < playlist.size()) {
            int index = currentIndex - 1;
            if (index >= 0) {
                currentIndex = index;
                currentPath = playlist.get(currentIndex).path;
                videoView.setVideoPath(currentPath);
                seekPosition = 0;
                videoView.seekTo(0);
                videoView.start();
                BackgroundPlay1.title = currentPath;
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                playing = true;
                videoName = playlist.get(currentIndex).name;
                startPlaybackSafely();
                return;
            }
        }
        // Reached at index 0, or when currentIndex is not below the list size, and replays the
        // current item from the start.
        currentPath = playlist.get(currentIndex).path;
        videoView.setVideoPath(currentPath);
        seekPosition = 0;
        videoView.seekTo(0);
        videoView.start();
        BackgroundPlay1.title = currentPath;
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        playing = true;
        videoName = playlist.get(currentIndex).name;
        startPlaybackSafely();
    }

    /**
     * Runs setupPlayer and then initMediaPlayer for currentPath. Any exception in either ends the
     * activity.
     */
    public final void startPlaybackSafely() {
        try {
            setupPlayer();
            initMediaPlayer();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Switches between fixed portrait and fixed landscape. onConfigurationChanged sets landscape
     * again from the new configuration.
     */
    public void rotate_click(View v) {
        if (this.landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landscape = false;
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        landscape = true;
    }

    /**
     * Locks only when unlocked: it hides the controls and slides in the unlock button. While
     * unlocked is false, scroll gestures, double taps and leaving by back are ignored.
     */
    public void lock_screen_click(View v) {
        if (unlocked) {
            hideControls();
            unlockButton.setVisibility(View.VISIBLE);
            unlockButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
            unlocked = false;
        }
    }

    /**
     * Restores the controls, removes the unlock button and schedules the usual auto-hide.
     */
    public void unlock_screen_click(View v) {
        showControls();
        unlockButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
        unlockButton.setVisibility(View.GONE);
        unlocked = true;
        scheduleHide();
    }

    /**
     * Toggles mute through Utils. The settings observer also updates muted when the volume changes
     * anywhere else. Failures are only logged.
     */
    public void mute_click(View v) {
        try {
            if (muted) {
                Utils.unMuteAudio(this);
                muted = false;
                muteButton.setImageResource(R.drawable.vpp_ic_volume);
            } else {
                Utils.muteAudio(this);
                muted = true;
                muteButton.setImageResource(R.drawable.vpp_ic_mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back_btn_click(View v) {
        onBackPressed();
    }

    /**
     * Back closes the first open panel, checked in the order sleep, speed, playlist, settings.
     * Only with no panel open and the screen unlocked does it leave. While locked with no panel
     * open it does nothing.
     */
    @Override
    public final void onBackPressed() {
        Log.d("player--", "=========onBackPressed=====");
        AppOpen_Manager_New.isShowingAd = false;
        if (sleepPanel.getVisibility() == View.VISIBLE) {
            sleepPanel.setVisibility(View.GONE);
            panelOpen = false;
            ShowToast(this, getString(R.string.sleep_mode_close_message));
        } else if (speedPanel.getVisibility() == View.VISIBLE) {
            speedPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom));
            speedPanel.setVisibility(View.GONE);
            panelOpen = false;
        } else if (playListPanel.getVisibility() == View.VISIBLE) {
            playListPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
            playListPanel.setVisibility(View.GONE);
        } else if (settingsPanel.getVisibility() == View.VISIBLE) {
            settingsPanel.setVisibility(View.GONE);
        } else if (this.unlocked) {
            // Saved for onResume in case the activity comes back.
            savedPosition = videoView.getCurrentPosition();
            // nextInt(AppConfig.adRetryCount) is 0 with a chance of one in adRetryCount, for
            // example one in three for 3. That path shows an interstitial and finishes in
            // Close_IsAds. adRetryCount must be positive, or nextInt throws
            // IllegalArgumentException.
            int random = new Random().nextInt(AppConfig.adRetryCount);
            Log.d("<<<", "=========random=====" + random);
            if (random == 0) {
                InterstitialAdHelper.cooldownActive = false;
                InterstitialAdHelper.adShown = false;

                Log.d("<<<", "==========With Open=====google_inter=====" + AppConfig.adInterstitial5);
                InterstitialAdHelper.shownCount = 0;
                InterstitialAdHelper.adShown = false;

                InterstitialAdHelper.loadInterstitial(this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        open_with_VideoPlayerActivity.super.onBackPressed();
                    }
                });
            } else {

                super.onBackPressed();
            }

            // After 50 ms, RecentRunnable runs if the current file was deleted and HomeRunnable
            // otherwise.
            if (deletedCurrent) {
                new Handler(Looper.getMainLooper()).postDelayed(new RecentRunnable(), 50);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new HomeRunnable(), 50);
            }
            // The progress loop and playback stop right away, even while an interstitial is still
            // on screen.
            uiHandler.removeCallbacks(playerRunnable);
            uiHandler.removeCallbacksAndMessages(null);
            videoView.stopPlayback();
        }
    }

    /**
     * Decodes the frame at the current position from the file on a worker thread and passes the
     * bitmap to ScreenShotDialogRunnable on the UI thread. A playing video is paused first so the
     * frame matches what is shown.
     */
    public void screen_shot_click(View v) {
        long now = System.currentTimeMillis();
        if (now - lastScreenShotTime < 500) {  // ignore clicks within 500ms
            return;
        }

        lastScreenShotTime = now;
        // The spinner is brought in front of the video view so it stays visible while the frame is
        // decoded.
        screenShotProgress.setVisibility(View.VISIBLE);
        screenShotProgress.bringToFront();
        if (playing) {
            pauseButton.performClick();
        }
        AsyncTask.execute(new Runnable() {
            public final void run() {
                try {
                    open_with_VideoPlayerActivity activity = open_with_VideoPlayerActivity.this;
                    Objects.requireNonNull(activity);
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    // Reads from the playlist entry's path, so the frame is decoded from the file,
                    // not copied from the screen.
                    mediaMetadataRetriever.setDataSource((playlist.get(currentIndex)).path);
                    mediaMetadataRetriever.extractMetadata(1);
                    mediaMetadataRetriever.extractMetadata(2);
                    // The retriever takes microseconds, so 12,500 ms becomes 12,500,000 µs.
                    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros((long) videoView.getCurrentPosition()), 3);
                    mediaMetadataRetriever.release();
                    activity.runOnUiThread(new ScreenShotDialogRunnable(activity, bitmap));
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            }

            // rethrows checked exceptions from release() unchanged
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    /**
     * Writes the bitmap as a PNG into AppConfig.photoDir under a timestamp name and asks the media
     * scanner to index it. Then it shares or confirms depending on action, and runs the pause
     * button, which acts only if playing. Errors are only logged.
     */
    public final void saveScreenShot(Bitmap bitmap, String action) {
        File screenshotDir = new File(AppConfig.photoDir);
        if (!screenshotDir.exists()) {
            screenshotDir.mkdirs();
        }
        // The name follows yyyyMMdd_HHmmss, so two saves within the same second get the same file
        // name.
        File screenshotFile = new File(screenshotDir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png");
        screenshotFile.renameTo(screenshotFile);
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(screenshotFile)) {
                // PNG is lossless, so compress ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            MediaScannerConnection.scanFile(this, new String[]{screenshotFile.getAbsolutePath()}, null, new MediaScanListener());
            // action is compared case-insensitively with the share and save strings. Any other
            // value only saves.
            if (action.equalsIgnoreCase(getString(R.string.share))) {
                // Shares through a FileProvider URI on API 24 and up and grants the receiving app
                // read access.
                Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, "com.zenlavex.hdplayer.mp4player.fileprovider", screenshotFile) : Uri.fromFile(screenshotFile);
                Intent intent = new Intent(Intent.ACTION_SEND);
                String string = getResources().getString(R.string.app_name);
                intent.putExtra(Intent.EXTRA_SUBJECT, string);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/png");
                startActivity(intent);
            } else if (action.equalsIgnoreCase(getString(R.string.save))) {
                ShowToast(this, "Image Save Successfully");
            }
            this.pauseButton.performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save_screen_short_close_click(View v) {
        // Close resumes the video the screenshot paused.
        if (!playing) {
            playButton.performClick();
        }
        saveScreenShotDialog.dismiss();
    }

    /**
     * Lists the prepared player's audio tracks by language as single-choice items.
     * AudioTrackSelectClick receives the full track array and the labels and acts on the choice.
     */
    public void setting_audio_click(View v) {
        // mediaPlayer is set only after onPlayerPrepared.
        if (mediaPlayer == null) return;
        MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
        ArrayList<CharSequence> list = new ArrayList<>();
        selectedAudioTrack = mediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        if (trackInfos != null) {
            for (int i = 0; i < trackInfos.length; i++) {
                if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    // Maps the player's track index to the filtered list. For tracks video, audio,
                    // audio with the third selected, the index is 2 and the checked item is 1. If
                    // no track matches, the previous value stays.
                    if (i == selectedAudioTrack) checkedAudioItem = list.size();
                    list.add(trackInfos[i].getLanguage());
                }
            }
        }
        CharSequence[] charSequenceArr = new CharSequence[list.size()];
        for (int i2 = 0; i2 < list.size(); i2++) {
            charSequenceArr[i2] = list.get(i2);
            Log.e("TAG", "charSequenceArr::::: " + charSequenceArr[i2]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Your Choice");
        builder.setSingleChoiceItems(charSequenceArr, checkedAudioItem, new AudioTrackSelectClick(this, trackInfos, charSequenceArr));
        audioTrackDialog = builder.create();
        audioTrackDialog.show();
    }

    /**
     * Opens the subtitle dialog with a spinner and an empty list, then starts SubtitleExtractTask
     * on currentPath. The dialog is kept in the static subtitleDialog so autoplay can close it.
     */
    public void setting_subtitle_click(View v) {
        subtitleDialog = new Dialog(this);
        subtitleDialog.requestWindowFeature(1);
        subtitleDialog.setContentView(R.layout.subtitle_dialog);
        // Gives the dialog window a transparent background, so only the layout's own drawing
        // shows.
        Objects.requireNonNull(subtitleDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        ProgressBar mProgressBar = subtitleDialog.findViewById(R.id.progressbar);
        mProgressBar.setVisibility(View.VISIBLE);
        subtitleDialog.show();
        RecyclerView recyclerView = subtitleDialog.findViewById(R.id.subtitle_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new SubtitleAdapter(this, new ArrayList<>()));
        // The spinner shows until the task has listed the file's subtitle tracks.
        VideoPlayerActivity.subtitleProgressBar = mProgressBar;
        new SubtitleExtractTask(this, currentPath).execute();
    }

    /**
     * Each sleep choice applies its option and then stores the tapped label's text under
     * prefSleep. The settings dialog maps that label back to a highlight, and saveSleepPref checks
     * it for "To end".
     */
    public void txt_sleep_off_click(View v) {
        applySleepOption("0");
        setStringPrefs(this, "prefSleep", sleepOffText.getText().toString());
    }

    public void txt_sleep_1_click(View v) {
        applySleepOption("1");
        setStringPrefs(this, "prefSleep", sleep1Text.getText().toString());
    }

    public void txt_sleep_5_click(View v) {
        applySleepOption("5");
        setStringPrefs(this, "prefSleep", sleep5Text.getText().toString());
    }

    public void txt_sleep_10_click(View v) {
        applySleepOption("10");
        setStringPrefs(this, "prefSleep", sleep10Text.getText().toString());
    }

    public void txt_sleep_30_click(View v) {
        applySleepOption("30");
        setStringPrefs(this, "prefSleep", sleep30Text.getText().toString());
    }

    public void txt_sleep_60_click(View v) {
        applySleepOption("60");
        setStringPrefs(this, "prefSleep", sleep60Text.getText().toString());
    }

    public void txt_sleep_end_click(View v) {
        applySleepOption("TO_END");
        setStringPrefs(this, "prefSleep", sleepToEndText.getText().toString());
    }

    public void txt_sleep_custome_click(View v) {
        applySleepOption("CUSTOM");
        setStringPrefs(this, "prefSleep", sleepCustomText.getText().toString());
    }

    /**
     * Highlights the chosen option, shows its toast and starts the timer. "0" cancels any timer
     * and clears sleepAtEnd. The minute options compute milliseconds after the switch, and
     * "TO_END" uses the time left in the video.
     */
    public final void applySleepOption(String opt) {
        int durationMin;
        switch (opt) {
            case "0":
                sleepOffText.setBackgroundResource(R.drawable.bg_transpernt_select);
                sleep1Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep5Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep10Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep30Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep60Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt);
                sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt);
                sleepAtEnd = false;
                ShowToast(this, getString(R.string.sleep_mode_off_message));
                if (sleepTimer != null) sleepTimer.cancel();
                return;
            case "1":
                durationMin = 1;
                sleepOffText.setBackgroundResource(R.drawable.bg_transpernt);
                sleep1Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                sleep10Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep5Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep30Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep60Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt);
                sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt);
                ShowToast(this, getString(R.string.sleep_mode_1_min_message));
                break;
            case "5":
                durationMin = 5;
                sleepOffText.setBackgroundResource(R.drawable.bg_transpernt);
                sleep5Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                sleep1Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep10Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep30Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep60Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt);
                sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt);
                ShowToast(this, getString(R.string.sleep_mode_5_min_message));
                break;
            case "10":
                durationMin = 10;
                sleepOffText.setBackgroundResource(R.drawable.bg_transpernt);
                sleep10Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                sleep1Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep5Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep30Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep60Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt);
                sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt);
                ShowToast(this, getString(R.string.sleep_mode_10_min_message));
                break;
            case "30":
                durationMin = 30;
                sleepOffText.setBackgroundResource(R.drawable.bg_transpernt);
                sleep1Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep5Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep10Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep30Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                sleep60Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt);
                sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt);
                ShowToast(this, getString(R.string.sleep_mode_30_min_message));
                break;
            case "60":
                durationMin = 60;
                sleepOffText.setBackgroundResource(R.drawable.bg_transpernt);
                sleep1Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep5Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep10Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep30Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep60Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt);
                sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt);
                ShowToast(this, getString(R.string.sleep_mode_60_min_message));
                break;
            case "TO_END":
                sleepOffText.setBackgroundResource(R.drawable.bg_transpernt);
                sleep1Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep5Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep10Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep30Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleep60Text.setBackgroundResource(R.drawable.bg_transpernt);
                sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt_select);
                sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt);
                // Time left in the video: at 150,000 ms into a 600,000 ms file, the timer runs for
                // 450,000 ms.
                sleepDurationMillis = (videoView.getDuration() - seekPosition);
                ShowToast(this, getString(R.string.sleep_mode_finish_message));
                startSleepTimer(sleepDurationMillis);
                return;
            default:
                return;
        }
        // Minutes to milliseconds: 30 gives 1,800,000 and 60 gives 3,600,000, well within int
        // range.
        sleepDurationMillis = durationMin * 60 * 1000;
        startSleepTimer(sleepDurationMillis);
    }

    /**
     * Replaces any running timer with one of the given length. It is paused at once when the video
     * is not playing, so it only counts playing time.
     */
    public final void startSleepTimer(int sleepDurationMillis) {
        if (sleepTimer != null && sleepTimer.isRunning()) {
            sleepTimer.cancel();
        }
        (sleepTimer = new CountDownTimerWithPause(sleepDurationMillis, 1000, true) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // At the end, a playing video is paused and the sleep preference is reset. In
                // every case the controls, the dialog and the panels close and the sleep panel
                // appears, which a tap or back dismisses.
                if (playing) {
                    saveSleepPref();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playing = false;
                }
                hideControls();
                settingsPanel.setVisibility(View.GONE);
                if (settingsDialog != null && settingsDialog.isShowing()) {
                    settingsDialog.dismiss();
                }
                if (playListPanel.getVisibility() == View.VISIBLE) {
                    playListPanel.setVisibility(View.GONE);
                    playListPanel.startAnimation(AnimationUtils.loadAnimation(open_with_VideoPlayerActivity.this, R.anim.slide_out_right));
                }
                if (speedPanel.getVisibility() == View.VISIBLE) {
                    speedPanel.setVisibility(View.GONE);
                    speedPanel.startAnimation(AnimationUtils.loadAnimation(open_with_VideoPlayerActivity.this, R.anim.slide_out_right));
                }
                sleepPanel.setVisibility(View.VISIBLE);
                updateProgress();
            }
        }).create();

        if (!playing) {
            sleepTimer.pause();
        }
    }

    /**
     * Turns a stored "To end" choice into sleepAtEnd and resets prefSleep to the Off label, so a
     * to-end choice applies to one completion only. The reset needs sleepOffText, which exists
     * only once the settings dialog has been built.
     */
    public final void saveSleepPref() {
        String pref = getStringPrefs(this, "prefSleep");
        if (pref.equalsIgnoreCase("To end")) {
            sleepAtEnd = true;
        }
        if (sleepOffText != null) {
            setStringPrefs(this, "prefSleep", sleepOffText.getText().toString());
        }
    }

    /**
     * Opens the playlist panel at two thirds of the screen width on the end side; a 1920-pixel
     * screen gives 1920 / 1.5 = 1280.
     */
    public void vd_list(View v) {
        playListPanel.setLayoutParams(new FrameLayout.LayoutParams((int) Math.round(screenWidth / 1.5), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        playListPanel.setClickable(true);
        playListPanel.setEnabled(true);
        playListPanel.setVisibility(View.VISIBLE);
        playListPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
    }

    /**
     * Slides out all four bars, clears controlsShown and applies the hidden system-UI flag set to
     * the decor view. showControls reverses each step.
     */
    public final void hideControls() {
        controlsBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom));
        topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
        controlsBar.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        leftBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        rightBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
        leftBar.setVisibility(View.GONE);
        rightBar.setVisibility(View.GONE);
        this.controlsShown = false;
        getWindow().getDecorView().setSystemUiVisibility(3846);
    }

    /**
     * Bars are made visible before their slide-in animations start, so the animations play on
     * shown views.
     */
    public final void showControls() {
        controlsBar.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        controlsBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
        topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_top));
        leftBar.setVisibility(View.VISIBLE);
        rightBar.setVisibility(View.VISIBLE);
        leftBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
        rightBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        this.controlsShown = true;
        getWindow().getDecorView().setSystemUiVisibility(1792);
    }

    /**
     * Posts a new hide task six seconds ahead on handler. Callers that need only one pending task
     * remove the previous hideRunnable first.
     */
    public final void scheduleHide() {
        this.hideRunnable = new Runnable() {
            public void run() {
                hideControls();
            }
        };
        handler.postDelayed(hideRunnable, 6000);
    }

    /**
     * Scales a level to window brightness by multiplying by 0.011764706 and clamping to 0 through
     * 1. A level of 53 gives about 0.62, 85 or more gives full brightness, and negative levels
     * from the gesture give 0.
     */
    public final void setBrightness(float value) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        float level = value * 0.011764706F;
        if (level < 0.0F) {
            level = 0.0F;
        }
        attributes.screenBrightness = level > 1.0F ? 1.0F : level;
        getWindow().setAttributes(attributes);
    }

    /**
     * Passes every event to the gesture detector and consumes it. When the finger lifts, it ends
     * the gesture: it clears both scroll flags, hides the overlays and, if the user was playing,
     * restarts the video that horizontal seeking paused.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        scrolling = false;
        gestureActive = false;
        brightnessPanel.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        volumePanel.setVisibility(View.GONE);
        if (playing) {
            if (requestAudioFocus()) {
                videoView.start();
            }
            pauseButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            updateProgress();
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    /**
     * Applies the speed on API 23 and up through a new PlaybackParams, which needs mediaPlayer
     * already set by onPlayerPrepared. Setting the params can start a paused player, so a video
     * the user paused is paused again.
     */
    public final void setPlaybackSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            PlaybackParams actionPlay = new PlaybackParams();
            this.playbackParams = actionPlay;
            actionPlay.setSpeed(speed);
            this.mediaPlayer.setPlaybackParams(this.playbackParams);
            if (!this.playing) {
                videoView.pause();
            }
        }
    }

    /**
     * A single tap handles only the first matching case. It closes the sleep panel, the playlist
     * or the speed panel, hides shown controls, or shows hidden controls when unlocked. When
     * locked, it shows or hides the unlock button.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        if (sleepPanel.getVisibility() == View.VISIBLE) {
            sleepPanel.setVisibility(View.GONE);
            ShowToast(this, getString(R.string.sleep_mode_close_message));
        } else if (playListPanel.getVisibility() == View.VISIBLE) {
            playListPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
            playListPanel.setVisibility(View.GONE);
        } else if (this.panelOpen) {
            this.speedPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom));
            this.speedPanel.setVisibility(View.GONE);
            this.panelOpen = false;
        } else if (this.controlsShown) {
            hideControls();
            this.handler.removeCallbacks(this.hideRunnable);
        } else if (this.unlocked) {
            showControls();
        } else if (this.unlockButtonShown) {
            this.unlockButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
            this.unlockButton.setVisibility(View.GONE);
            this.unlockButtonShown = false;
        } else {
            this.unlockButton.setVisibility(View.VISIBLE);
            this.unlockButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
            this.unlockButtonShown = true;
        }
        return true;
    }

    /**
     * When unlocked, the screen is split at its horizontal middle. A tap more than 200 pixels
     * right of the middle skips forward 10 s, one more than 200 pixels left skips back 10 s, and
     * taps in the band between toggle play. On a 1080-pixel-wide screen, x 800 skips forward, x
     * 600 or 400 toggles, x 300 skips back, and exactly 540 does nothing.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        if (unlocked) {
            float middleX = ((float) getResources().getDisplayMetrics().widthPixels) / 2.0f;
            if (e.getX() > middleX) {
                if (e.getX() > middleX + 200.0f) {
                    videoView.seekTo(videoView.getCurrentPosition() + 10000);
                    increaseText.setVisibility(View.VISIBLE);
                    // The skip label hides again after 700 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public final void run() {
                            increaseText.setVisibility(View.GONE);
                        }
                    }, 700);
                } else {
                    if (playing) {
                        videoView.pause();
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        playing = false;
                    } else {
                        videoView.start();
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        playing = true;
                    }
                    updateProgress();
                }
            }
            if (e.getX() < middleX) {
                if (e.getX() < middleX - 200.0f) {
                    videoView.seekTo(videoView.getCurrentPosition() - 10000);
                    decreaseText.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public final void run() {
                            open_with_VideoPlayerActivity.this.decreaseText.setVisibility(View.GONE);
                        }
                    }, 700);
                } else {
                    if (playing) {
                        videoView.pause();
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.GONE);
                        playing = false;
                    } else {
                        videoView.start();
                        pauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        playing = true;
                    }
                    updateProgress();
                }
            }
            // While the controls are showing, the auto-hide restarts from this tap.
            if (controlsShown) {
                handler.removeCallbacks(hideRunnable);
                scheduleHide();
            }
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    /**
     * Vertical scrolls change the volume on the right half and the brightness on the left half;
     * horizontal scrolls seek. distanceY is positive when the finger moves up, so moving up raises
     * the value. Each event beyond 11 pixels changes the volume by 1 step or the brightness by 3.
     * The scrolling and gestureActive flags hold one kind of gesture until the finger lifts.
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float width = (float) playerFrame.getWidth();
        if (this.unlocked) {
            // The side is decided by the first touch point. A touch exactly at the middle changes
            // neither volume nor brightness.
            if (!(distanceY <= 11.0f) && !(e1.getX() <= width / 2.0f) && !this.scrolling) {
                this.gestureActive = true;
                this.brightnessPanel.setVisibility(View.GONE);
                this.audioManager.setStreamVolume(3, this.audioManager.getStreamVolume(3) + 1, 0);
                this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(3));
                this.volumePanel.setVisibility(View.VISIBLE);
                this.volumeText.setText(getString(R.string.arg_volume, String.valueOf(this.volumeSeekBar.getProgress())));
                return true;
            }
            if ((-distanceY > 11.0f) && (e1.getX() > width / 2.0f) && !this.scrolling) {
                this.gestureActive = true;
                this.brightnessPanel.setVisibility(View.GONE);
                this.audioManager.setStreamVolume(3, this.audioManager.getStreamVolume(3) - 1, 0);
                this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(3));
                this.volumePanel.setVisibility(View.VISIBLE);
                this.volumeText.setText(getString(R.string.arg_volume, String.valueOf(this.volumeSeekBar.getProgress())));
                return true;
            }
            if (!(distanceY <= 11.0f) && !(e1.getX() >= width / 2.0f) && !this.scrolling) {
                this.gestureActive = true;
                this.volumePanel.setVisibility(View.GONE);
                int level = this.brightnessSeekBar.getProgress() + 3;
                this.brightnessSeekBar.setProgress(level);
                setBrightness((float) level);
                this.brightnessPanel.setVisibility(View.VISIBLE);
                return true;
            }
            // This branch does not return, but gestureActive is now set, so the seek branches
            // after it are skipped.
            if ((-distanceY > 11.0f) && (e1.getX() < width / 2.0f) && !this.scrolling) {
                this.gestureActive = true;
                this.volumePanel.setVisibility(View.GONE);
                int level = this.brightnessSeekBar.getProgress() - 3;
                this.brightnessSeekBar.setProgress(level);
                setBrightness((float) level);
                this.brightnessPanel.setVisibility(View.VISIBLE);
            }
            // distanceX is positive when the finger moves left, which rewinds 1.3 s per event;
            // moving right advances by the same amount. Seeking pauses the view and shows the
            // controls but leaves playing set, so onTouch resumes when the finger lifts.
            if ((distanceX > 1.0f) && !this.gestureActive) {
                videoView.seekTo(videoView.getCurrentPosition() - 1300);
                this.scrolling = true;
                showControls();
                videoView.pause();
                this.playButton.setVisibility(View.VISIBLE);
                this.durationText.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.GONE);
                this.lockButton.setVisibility(View.VISIBLE);
                updateProgress();
                return true;
            }
            if (-distanceX > 1.0f && !this.gestureActive) {
                videoView.seekTo(videoView.getCurrentPosition() + 1300);
                this.scrolling = true;
                showControls();
                videoView.pause();
                durationText.setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.VISIBLE);
                this.pauseButton.setVisibility(View.GONE);
                this.lockButton.setVisibility(View.VISIBLE);
                updateProgress();
            }
        }
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Runs its restore once per onPause. A set MainActivity.flagOne is only cleared. A new file
     * name, or no file set up yet, seeks to savedPosition and records the name. The same file with
     * a non-zero savedPosition reinitialises the player from there, and otherwise it seeks to
     * resumePosition. It then marks playing, and with background play it takes the position from
     * the service's player, stops and releases that player and stops the service.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (permissionAlreadyGranted()) {
            if (!resumed) {
                if (MainActivity.flagOne) {
                    MainActivity.flagOne = false;
                } else if (!hasLastPlayed || !this.lastPlayedPath.equalsIgnoreCase(this.videoName)) {
                    videoView.seekTo(this.savedPosition);
                    this.lastPlayedPath = this.videoName;
                } else if (this.savedPosition != 0) {
                    seekPosition = this.savedPosition;
                    videoView.seekTo(this.savedPosition);
                    initMediaPlayer();
                } else {
                    videoView.seekTo(this.resumePosition);
                }
                this.playing = true;
                this.stopOnDestroy = false;
                this.pauseButton.setVisibility(View.VISIBLE);
                this.playButton.setVisibility(View.GONE);
                if (isBackgroundPlay) {
                    MediaPlayer backgroundPlayer = backgroundPlayer();
                    if (backgroundPlayer != null) {
                        int currentPosition = backgroundPlayer.getCurrentPosition();
                        this.savedPosition = currentPosition;
                        videoView.seekTo(currentPosition);
                        // After an exit ad, or while an interstitial is loading, the path is
                        // reloaded and started at the service player's position, and both flags
                        // are cleared.
                        if (MainActivity.exitAdShown || MainActivity.interstitialLoading) {
                            videoView.setVideoPath(currentPath);
                            videoView.seekTo(backgroundPlayer.getCurrentPosition());
                            videoView.start();
                            MainActivity.exitAdShown = false;
                            MainActivity.interstitialLoading = false;
                        }
                        backgroundPlayer.pause();
                        backgroundPlayer.stop();
                        backgroundPlayer.release();
                        BackgroundPlay1.mediaPlayer = null;
                        stopBackgroundService();
                        BackgroundPlay1.playing = false;
                        updateProgress();
                        isBackgroundPlay = false;
                    }
                    // Cleared even when the service held no player.
                    isBackgroundPlay = false;
                }
                resumed = true;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Plays the tapped playlist row. It finds the row by case-insensitive path, resets the
     * position, cancels a running sleep timer and starts playback; the panel then closes and stops
     * taking clicks. If no row matches, currentIndex keeps its value.
     */
    @Override
    public final void onItemClick(VideoModel audioMedia) {
        for (int i = 0; i < videoList.size(); i++) {
            VideoModel audioMedia2 = videoList.get(i);
            if (audioMedia2.getSongPath().equalsIgnoreCase(audioMedia.getSongPath())) {
                currentIndex = i;
                break;
            }
        }
        seekPosition = 0;
        CountDownTimerWithPause countDownTimerWithPause = sleepTimer;
        if (countDownTimerWithPause != null && countDownTimerWithPause.isRunning()) {
            sleepTimer.cancel();
            sleepAtEnd = false;
        }
        currentPath = videoList.get(currentIndex).getSongPath();
        videoName = videoList.get(currentIndex).getSongName();
        startPlaybackSafely();
        videoListAdapter.notifyDataSetChanged();
        playListPanel.setClickable(false);
        playListPanel.setEnabled(false);
        playListPanel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
        playListPanel.setVisibility(View.GONE);
    }

    /**
     * Checks the music stream volume on every settings change: zero sets muted and shows the mute
     * icon, anything else clears it. It is registered on the application context's resolver and
     * stays registered until onDestroy removes it.
     */
    public final class SettingsObserver extends ContentObserver {
        public SettingsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int n = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.e("kkk.....", "onChange....streamVolume.........." + n);

            if (n == 0) {
                muted = true;
                muteButton.setImageResource(R.drawable.vpp_ic_mute);
            } else {
                muted = false;
                muteButton.setImageResource(R.drawable.vpp_ic_volume);
            }
        }
    }

    /**
     * True only when both read and write storage are granted, since 0 is PERMISSION_GRANTED.
     * onCreate, onPause and onResume all depend on it.
     */
    public final boolean permissionAlreadyGranted() {
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return readPermission == 0 && writePermission == 0;
    }

    /**
     * Asks for write and read storage together under request code 121, which
     * onRequestPermissionsResult handles.
     */
    public final void requestStoragePermission() {
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, writePermission)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, readPermission);
        }
        ActivityCompat.requestPermissions(this, new String[]{writePermission, readPermission}, 121);
    }

    /**
     * Request 111 repeats the overlay action, and 10000 is the delete request from
     * deleteVideoFile. For 101, it runs onCreate's setup for the data URI if the permissions are
     * now granted, and asks again otherwise.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            overlayButton.performClick();
        } else if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                handleDeletedVideo();
            } else {
                ShowToast(this, getString(R.string.message_denied_delete_permission));
            }
        }
        if (requestCode == 101) {
            if (permissionAlreadyGranted()) {
                Toast.makeText(this, "Permission granted Successfully", Toast.LENGTH_SHORT).show();
                // Both notification channels are created before the player is set up.
                createPlaybackChannel();
                createBackgroundChannel();
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    String.valueOf(uri);
                    currentPath = UriPathResolver.getPathFromUri(this, uri);
                    videoName = new File(currentPath).getName();

                    screenBrightness = BrightnessStore.getInstance(this).getBrightness();

                    windowAttributes = getWindow().getAttributes();
                    windowAttributes.screenBrightness = screenBrightness;
                    getWindow().setAttributes(windowAttributes);
                    initPlayerViews();
                    setupButtonListeners();


                    int orientationPref = getIntPrefs(this, "prefScreenOrientation");
                    if (orientationPref == 1) {
                        this.landscape = false;

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientationPref == 2) {
                        this.landscape = true;

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {

                        if (this.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            autoOrientation = false;
                        }
                        this.landscape = autoOrientation;
                    }

                    startPlaybackSafely();
                }
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * For request 121, a grant of the first permission, write storage, counts as success and runs
     * the same setup as onCreate for the data URI. On denial it shows the rationale dialog when
     * the system would still show a rationale. Otherwise it shows a dialog whose close button,
     * cancel and settings button are handled by ActivityCancelFinishClick,
     * DialogCancelFinishListener and AppSettingsClickListener.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 121) {
            boolean allGranted = false;
            // Only the first result is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                allGranted = true;
            }
            if (allGranted) {
                Toast.makeText(this, "Permission granted Successfully", Toast.LENGTH_SHORT).show();
                createPlaybackChannel();
                createBackgroundChannel();
                if (getIntent().getData() != null) {
                    Uri uri = getIntent().getData();
                    String.valueOf(uri);
                    currentPath = UriPathResolver.getPathFromUri(this, uri);
                    videoName = new File(currentPath).getName();
                    screenBrightness = BrightnessStore.getInstance(this).getBrightness();
                    windowAttributes = getWindow().getAttributes();
                    windowAttributes.screenBrightness = screenBrightness;
                    getWindow().setAttributes(windowAttributes);
                    initPlayerViews();
                    setupButtonListeners();
                    int orientationPref = getIntPrefs(this, "prefScreenOrientation");
                    if (orientationPref == 1) {
                        this.landscape = false;

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientationPref == 2) {
                        this.landscape = true;

                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        if (this.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                            autoOrientation = false;
                        }
                        this.landscape = autoOrientation;
                    }
                    startPlaybackSafely();
                }
            } else {

                boolean showRationale1 = shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean showRationale2 = shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                if (showRationale1 || showRationale2) {
                    requiredPermissionDialog = new Dialog(this, R.style.dialog_theme);
                    UiHelpers.setWindowBackgroundColor(0, requiredPermissionDialog.getWindow());
                    requiredPermissionDialog.setContentView(R.layout.dialog_required_permission);
                    requiredPermissionDialog.setCanceledOnTouchOutside(false);
                    requiredPermissionDialog.setCancelable(true);
                    requiredPermissionDialog.show();
                    TextView tvOk = requiredPermissionDialog.findViewById(R.id.tv_ok);
                    tvOk.setOnClickListener(new PermissionRequestClick(this));


                } else {
                    // the user chose "never ask again"
                    Log.d("player--", "00----");
                    permissionDialog = new Dialog(this, R.style.dialog_theme);
                    UiHelpers.setWindowBackgroundColor(0, permissionDialog.getWindow());
                    permissionDialog.setContentView(R.layout.dialog_request_permission);
                    permissionDialog.setCanceledOnTouchOutside(true);
                    permissionDialog.setCancelable(false);
                    ImageView imgClose = permissionDialog.findViewById(R.id.img_close);
                    TextView tvSetting = permissionDialog.findViewById(R.id.tv_setting);
                    imgClose.setOnClickListener(new ActivityCancelFinishClick(this));
                    tvSetting.setOnClickListener(new AppSettingsClickListener(this));
                    permissionDialog.setOnCancelListener(new DialogCancelFinishListener(this));
                    permissionDialog.show();
                }
            }
        }
    }

    /**
     * Moves playback into FloatService1. On API 23 and up it first switches to portrait and needs
     * the overlay permission, and without it a dialog offers OverlayPermissionClick. With the
     * permission, or below API 23, onBackPressed runs, and after 80 ms the service starts with the
     * playlist stored as JSON in the "allvideo" preferences and the URIs, index and position
     * passed as extras.
     */
    public void overly_click(View v) {
        AppConfig.isFloating = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (landscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                landscape = false;
            }
            if (!Settings.canDrawOverlays(this)) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(this);
                builder.setTitle(R.string.overlay_permission_title);
                builder.setMessage(R.string.overlay_permission_message);
                builder.setPositiveButton(R.string.go_to_open, new OverlayPermissionClick(this));
                builder.setNegativeButton(R.string.cancel, new DismissDialogListener());
                overlayPermissionDialog = builder.create();
                overlayPermissionDialog.show();
            } else {
                onBackPressed();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public final void run() {
                        open_with_VideoPlayerActivity open_with_VideoPlayerActivity = open_with_VideoPlayerActivity.this;
                        Objects.requireNonNull(open_with_VideoPlayerActivity);
                        try {
                            Intent intent = new Intent(open_with_VideoPlayerActivity, FloatService1.class);
                            Bundle bundle = new Bundle();
                            SharedPreferences.Editor edit = open_with_VideoPlayerActivity.getSharedPreferences("allvideo", 0).edit();
                            // The playlist is copied into a new list before Gson turns it into
                            // JSON.
                            edit.putString("videoDataList", new Gson().toJson(new ArrayList<>(playlist)));
                            edit.apply();
                            bundle.putParcelableArrayList("videoUriList", videoUriList);
                            bundle.putInt("position", currentIndex);
                            bundle.putInt("seekPositionFloat", seekPosition);
                            bundle.putInt("whereFrom", 0);
                            bundle.putString("dirId", folderId);
                            intent.putExtras(bundle);
                            open_with_VideoPlayerActivity.startService(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 80);
            }
        } else {
            onBackPressed();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public final void run() {
                    open_with_VideoPlayerActivity open_with_VideoPlayerActivity = open_with_VideoPlayerActivity.this;
                    Objects.requireNonNull(open_with_VideoPlayerActivity);
                    Intent intent = new Intent(open_with_VideoPlayerActivity, FloatService1.class);
                    Bundle bundle = new Bundle();
                    SharedPreferences.Editor edit = open_with_VideoPlayerActivity.getSharedPreferences("allvideo", 0).edit();
                    Gson gson = new Gson();
                    edit.putString("videoDataList", gson.toJson(new ArrayList<>(playlist)));
                    edit.apply();
                    bundle.putParcelableArrayList("videoUriList", videoUriList);
                    bundle.putInt("position", currentIndex);
                    bundle.putInt("seekPositionFloat", seekPosition);
                    bundle.putInt("whereFrom", 0);
                    bundle.putString("dirId", folderId);
                    intent.putExtras(bundle);
                    open_with_VideoPlayerActivity.startService(intent);
                }
            }, 80);
        }
    }

    /**
     * Creates the silent channel used by the background service on API 26 and up. Creating an
     * existing ID again leaves that channel's settings as they are.
     */
    public final void createBackgroundChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelBack = new NotificationChannel("com.sample.video.playerNotificationServiceBack", "Playing Audio", NotificationManager.IMPORTANCE_DEFAULT);
            channelBack.setSound(null, null);
            NotificationManager mNotificationManagerback = (NotificationManager) getSystemService(NotificationManager.class);
            mNotificationManagerback.createNotificationChannel(channelBack);
        }
    }

    /**
     * Creates the silent playback notification channel, with the same rules as
     * createBackgroundChannel.
     */
    public final void createPlaybackChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelBack = new NotificationChannel("com.sample.video.playerNotificationService", "Playing Audio", NotificationManager.IMPORTANCE_DEFAULT);
            channelBack.setSound(null, null);
            NotificationManager mNotificationManagerback = (NotificationManager) getSystemService(NotificationManager.class);
            mNotificationManagerback.createNotificationChannel(channelBack);
        }
    }

    /**
     * Formats milliseconds as mm:ss, or as h:mm:ss from one hour on, with minutes and seconds
     * padded to two digits. 65,000 gives "01:05", and 3,725,000 is 3725 s, which gives "1:02:05".
     */
    public final String formatTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds / 60) % 60;
        long seconds = totalSeconds % 60;
        String minutesStr = minutes == 0 ? "00" : (minutes < 10 ? "0" + minutes : "" + minutes);
        String secondsStr = seconds == 0 ? "00" : (seconds < 10 ? "0" + seconds : "" + seconds);
        if (hours > 0) {
            return hours + ":" + minutesStr + ":" + secondsStr;
        } else {
            return minutesStr + ":" + secondsStr;
        }
    }

    /**
     * Reads the new orientation into orientation and landscape, and the new screen size. An open
     * settings dialog is rebuilt with the layout for that orientation, and the saved ratio is
     * applied again.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Full screen is requested again after the configuration change.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.orientation = Configuration.ORIENTATION_LANDSCAPE;
            landscape = true;
        } else {
            this.orientation = Configuration.ORIENTATION_PORTRAIT;
            landscape = false;
        }

        // The full-screen default for the new size, as initPlayerViews starts; a saved ratio
        // replaces it below.
        if (videoView != null) {
            videoView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity.CENTER));
        }
        // Rebuilding the dialog points the ratio fields at the new layout's views. Clicking the
        // saved ratio's view then applies it again, ORIGINAL included.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();

            showSettingsDialog();
            String prefScreenRatio = getStringPrefs(this, "prefScreenRatio");
            View targetTextView = null;

            switch (prefScreenRatio) {
                case "FILL":
                    targetTextView = fillText;
                    break;
                case "ORIGINAL":
                    targetTextView = ratioOriginalText;
                    break;
                case "BEST FIT":
                    targetTextView = ratioBestFitText;
                    break;
                case "18:9":
                    targetTextView = ratio18x9Text;
                    break;
                case "16:9":
                    targetTextView = ratio16x9Text;
                    break;
                case "4:3":
                    targetTextView = ratio4x3Text;
                    break;
                case "FIT-H":
                    targetTextView = fitHText;
                    break;
                case "FIT-V":
                    targetTextView = fitVText;
                    break;
            }

            if (targetTextView != null) {
                targetTextView.performClick();
            }
        } else if (videoView != null) {
            switch (getStringPrefs(this, "prefScreenRatio")) {
                case "FILL":
                    txt_fill_click(videoView);
                    break;
                case "ORIGINAL":
                    txt_original_click(videoView);
                    break;
                case "BEST FIT":
                    txt_best_filt_click(videoView);
                    break;
                case "18:9":
                    txt_18_9_click(videoView);
                    break;
                case "16:9":
                    txt_16_9_click(videoView);
                    break;
                case "4:3":
                    txt_4_3_click(videoView);
                    break;
                case "FIT-H":
                    txt_fit_h_click(videoView);
                    break;
                case "FIT-V":
                    txt_fit_v_click(videoView);
                    break;
            }
        }
    }

    /**
     * Builds and shows the settings dialog for the current orientation, using the landscape layout
     * when either the configuration or the landscape flag says landscape. Each call rebinds the
     * ratio and sleep fields to the new dialog's views, so afterwards they always refer to the
     * latest dialog. saveSleepPref, applySleepOption and onConfigurationChanged depend on that.
     */
    public final void showSettingsDialog() {
        Window window;
        settingsDialog = new Dialog(open_with_VideoPlayerActivity.this, R.style.dialog_theme);
        UiHelpers.setWindowBackgroundColor(0, settingsDialog.getWindow());
        LayoutInflater layoutInflater;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || landscape) {

            layoutInflater = LayoutInflater.from(open_with_VideoPlayerActivity.this);
            window = settingsDialog.getWindow();
            View view = layoutInflater.inflate(R.layout.dialog_vp_settings_land, playerFrame, false);
            View relativeDlgSetting = view.findViewById(R.id.rel_setting);
            View llBackPlayIcon = view.findViewById(R.id.llSettingBackPlay);
            View llLoopPlayIcon = view.findViewById(R.id.llSettingLoop);
            View linSnapShotIcon = view.findViewById(R.id.lin_sss);
            View llDeleteIcon = view.findViewById(R.id.llSettingDelete);
            View llFloatIcon = view.findViewById(R.id.llSettingFloat);
            View llAudioIcon = view.findViewById(R.id.llSettingAudio);
            View llSubTitleIcon = view.findViewById(R.id.llSettingSubTitle);
            AppCompatImageView imgLoopPlay = view.findViewById(R.id.ivLoop);
            AppCompatImageView imgBackPlay = view.findViewById(R.id.ivBackPlay);
            AppCompatTextView txtLoopPlay = view.findViewById(R.id.tvLoop);
            AppCompatTextView txtBackPlay = view.findViewById(R.id.tvBackPlay);
            ratioBestFitText = view.findViewById(R.id.tvBestFit);
            fillText = view.findViewById(R.id.tvFill);

            ratioOriginalText = view.findViewById(R.id.tvOriginal);
            ratio18x9Text = view.findViewById(R.id.tv18_9);
            ratio16x9Text = view.findViewById(R.id.tv16_9);
            settingsBrightnessSeek = view.findViewById(R.id.seekBar_setting);
            settingsProgressText = view.findViewById(R.id.progress);
            ratio4x3Text = view.findViewById(R.id.tv4_3);
            fitHText = view.findViewById(R.id.tvFit_h);
            fitVText = view.findViewById(R.id.tvFit_v);
            sleepOffText = view.findViewById(R.id.tvSleepOff);
            sleep5Text = view.findViewById(R.id.tvSleep5);
            sleep1Text = view.findViewById(R.id.tvSleep1);
            sleep10Text = view.findViewById(R.id.tvSleep10);
            sleep30Text = view.findViewById(R.id.tvSleep30);
            sleep60Text = view.findViewById(R.id.tvSleep60);
            sleepToEndText = view.findViewById(R.id.tvSleepToEnd);
            sleepCustomText = view.findViewById(R.id.tvSleepCustom);
            // The stored brightness is loaded here and applied to the window once the bar's
            // listener is set.
            brightness = getIntPrefs(open_with_VideoPlayerActivity.this, "prefVideoBrightness");
            settingsBrightnessSeek.setProgress(settingsBrightness);
            settingsProgressText.setText("" + settingsBrightness);

            relativeDlgSetting.setOnClickListener(v -> settingsDialog.dismiss());
            settingsBrightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Turns progress into a percent label. Progress 53 gives brightness 135,
                    // opacity 120 and 120 * 100 / 255 = 47, so the label reads 100 - 47 = 53. The
                    // icon changes at 30, 55 and 70 percent.
                    brightness = 255 * progress / 100;
                    int opacity = 255 - brightness;
                    int setBackgroundColor = opacity * 100 / 255;
                    brightnessText.setText(getString(R.string.arg_brightness, String.valueOf(100 - setBackgroundColor)));

                    setIntPrefs(open_with_VideoPlayerActivity.this, "prefVideoBrightness", progress);
                    Debug.error("Debug", "Progress ===> " + progress);
                    settingsBrightness = progress;
                    if ((100 - setBackgroundColor) <= 30) {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_low);

                    } else if ((100 - setBackgroundColor) <= 55) {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_2);

                    } else if ((100 - setBackgroundColor) <= 70) {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_3);

                    } else {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_high);

                    }

                    // Keeps the dialog bar, its number, the player's brightness bar and the window
                    // brightness in step with one value.
                    settingsBrightnessSeek.setProgress(progress);
                    settingsProgressText.setText("" + settingsBrightness);
                    brightnessSeekBar.setProgress(progress);
                    setBrightness(progress);

                }


                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            setBrightness(brightness);
            // Maps the stored sleep label to a highlight. Labels not listed here highlight
            // nothing.
            int sleepOption = -1;
            switch (getStringPrefs(this, "prefSleep")) {
                case "Off":
                    sleepOption = 0;
                    break;
                case "10 mins":
                    sleepOption = 1;
                    break;
                case "30 mins":
                    sleepOption = 2;
                    break;
                case "60 mins":
                    sleepOption = 3;
                    break;
                case "To end":
                    sleepOption = 4;
                    break;
                case "Custom":
                    sleepOption = 5;
                    break;
            }
            ratioBestFitText.setOnClickListener(this::txt_best_filt_click);

            fillText.setOnClickListener(this::txt_fill_click);
            ratioOriginalText.setOnClickListener(this::txt_original_click);
            ratio18x9Text.setOnClickListener(this::txt_18_9_click);
            ratio16x9Text.setOnClickListener(this::txt_16_9_click);
            ratio4x3Text.setOnClickListener(this::txt_4_3_click);
            fitHText.setOnClickListener(this::txt_fit_h_click);
            fitVText.setOnClickListener(this::txt_fit_v_click);

            String ratioName = getStringPrefs(open_with_VideoPlayerActivity.this, "prefScreenRatio");
            byte savedRatio = -1;
            // The hash only preselects a case and equals() confirms the match. Any name that
            // doesn't match, including ORIGINAL, leaves savedRatio at -1 and applies nothing here.
            switch (ratioName.hashCode()) {
                case -1670572107:
                    if (ratioName.equals("BEST FIT")) {
                        savedRatio = 0;
                        break;
                    }
                    break;
                case 2157955:
                    if (ratioName.equals("FILL")) {
                        savedRatio = 1;
                        break;
                    }
                    break;
                case 1515430:
                    if (ratioName.equals("18:9")) {
                        savedRatio = 3;
                        break;
                    }
                    break;
                case 1513508:
                    if (ratioName.equals("16:9")) {
                        savedRatio = 4;
                        break;
                    }
                    break;
                case 51821:
                    if (ratioName.equals("4:3")) {
                        savedRatio = 5;
                        break;
                    }
                    break;
                case 66903404:
                    if (ratioName.equals("FIT-H")) {
                        savedRatio = 6;
                        break;
                    }
                    break;
                case 66903418:
                    if (ratioName.equals("FIT-V")) {
                        savedRatio = 7;
                        break;
                    }
                    break;
            }
            // Clicking the saved ratio's view applies its layout again and saves the name again.
            switch (savedRatio) {
                case 0:
                    ratioBestFitText.performClick();
                    break;
                case 1:
                    fillText.performClick();
                    break;
                case 3:
                    ratio18x9Text.performClick();
                    break;
                case 4:
                    ratio16x9Text.performClick();
                    break;
                case 5:
                    ratio4x3Text.performClick();
                    break;
                case 6:
                    fitHText.performClick();
                    break;
                case 7:
                    fitVText.performClick();
                    break;
            }

            sleepOffText.setOnClickListener(this::txt_sleep_off_click);
            sleep1Text.setOnClickListener(this::txt_sleep_1_click);
            sleep5Text.setOnClickListener(this::txt_sleep_5_click);
            sleep10Text.setOnClickListener(this::txt_sleep_10_click);
            sleep30Text.setOnClickListener(this::txt_sleep_30_click);
            sleep60Text.setOnClickListener(this::txt_sleep_60_click);
            sleepToEndText.setOnClickListener(this::txt_sleep_end_click);
            sleepCustomText.setOnClickListener(this::txt_sleep_custome_click);

            switch (sleepOption) {
                case 0:
                    sleepOffText.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 1:
                    sleep10Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 2:
                    sleep30Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 3:
                    sleep60Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 4:
                    sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 5:
                    sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
            }

            // When background play or repeat is on, its icon and text are tinted white.
            if (isBackgroundPlay) {
                imgBackPlay.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                txtBackPlay.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if (repeatEnabled) {
                imgLoopPlay.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                txtLoopPlay.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            llBackPlayIcon.setOnClickListener(new BackPlayClickListener(imgBackPlay, txtBackPlay));
            llFloatIcon.setOnClickListener(this::setting_floast_click);

            // Toggles repeatEnabled, which the completion listener reads at the end of each file.
            llLoopPlayIcon.setOnClickListener(v -> {
                if (!repeatEnabled) {
                    ShowToast(open_with_VideoPlayerActivity.this, getString(R.string.repeat_enabled_message));
                    repeatEnabled = true;
                } else {
                    ShowToast(open_with_VideoPlayerActivity.this, getString(R.string.repeat_disabled_message));
                    repeatEnabled = false;
                }
            });
            linSnapShotIcon.setOnClickListener(this::screen_shot_click);
            llDeleteIcon.setOnClickListener(this::setting_delete_click);
            llAudioIcon.setOnClickListener(this::setting_audio_click);
            llSubTitleIcon.setOnClickListener(this::setting_subtitle_click);

            settingsDialog.setContentView(view);
            window.setBackgroundDrawableResource(R.color.colorBlackTransparent);
            // The dialog is shown only if it is not already on screen.
            if (settingsDialog != null && !settingsDialog.isShowing()) {
                settingsDialog.show();
            }
            return;
        } else {
            // The portrait branch repeats the landscape branch step for step with the
            // dialog_vp_settings layout, so a change to one branch needs the same change in the
            // other.
            layoutInflater = LayoutInflater.from(open_with_VideoPlayerActivity.this);
            window = settingsDialog.getWindow();
            View findViewById = layoutInflater.inflate(R.layout.dialog_vp_settings, playerFrame, false);
            View relativeDlgSetting = findViewById.findViewById(R.id.rel_setting);
            View llBackPlayIcon = findViewById.findViewById(R.id.llSettingBackPlay);
            View llLoopPlayIcon = findViewById.findViewById(R.id.llSettingLoop);
            View linSnapShotIcon = findViewById.findViewById(R.id.lin_sss);

            View llDeleteIcon = findViewById.findViewById(R.id.llSettingDelete);
            View llFloatIcon = findViewById.findViewById(R.id.llSettingFloat);
            View llAudioIcon = findViewById.findViewById(R.id.llSettingAudio);
            View llSubTitleIcon = findViewById.findViewById(R.id.llSettingSubTitle);

            AppCompatImageView imgLoopPlay = findViewById.findViewById(R.id.ivLoop);
            AppCompatImageView imgBackPlay = findViewById.findViewById(R.id.ivBackPlay);

            AppCompatTextView txtLoopPlay = findViewById.findViewById(R.id.tvLoop);
            AppCompatTextView txtBackPlay = findViewById.findViewById(R.id.tvBackPlay);
            ratioBestFitText = findViewById.findViewById(R.id.tvBestFit);
            fillText = findViewById.findViewById(R.id.tvFill);
            ratioOriginalText = findViewById.findViewById(R.id.tvOriginal);
            ratio18x9Text = findViewById.findViewById(R.id.tv18_9);
            ratio16x9Text = findViewById.findViewById(R.id.tv16_9);
            settingsBrightnessSeek = findViewById.findViewById(R.id.seekBar_setting);
            settingsProgressText = findViewById.findViewById(R.id.progress);

            ratio4x3Text = findViewById.findViewById(R.id.tv4_3);
            fitHText = findViewById.findViewById(R.id.tvFit_h);
            fitVText = findViewById.findViewById(R.id.tvFit_v);
            sleepOffText = findViewById.findViewById(R.id.tvSleepOff);
            sleep5Text = findViewById.findViewById(R.id.tvSleep5);
            sleep1Text = findViewById.findViewById(R.id.tvSleep1);
            sleep10Text = findViewById.findViewById(R.id.tvSleep10);
            sleep30Text = findViewById.findViewById(R.id.tvSleep30);
            sleep60Text = findViewById.findViewById(R.id.tvSleep60);
            sleepToEndText = findViewById.findViewById(R.id.tvSleepToEnd);
            sleepCustomText = findViewById.findViewById(R.id.tvSleepCustom);
            brightness = getIntPrefs(open_with_VideoPlayerActivity.this, "prefVideoBrightness");
            settingsBrightnessSeek.setProgress(settingsBrightness);
            settingsProgressText.setText("" + settingsBrightness);
            relativeDlgSetting.setOnClickListener(v -> settingsDialog.dismiss());
            settingsBrightnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same progress-to-percent conversion and icon thresholds as the landscape
                    // branch.
                    brightness = 255 * progress / 100;
                    int opacity = 255 - brightness;
                    int setBackgroundColor = opacity * 100 / 255;
                    brightnessText.setText(getString(R.string.arg_brightness, String.valueOf(100 - setBackgroundColor)));
                    setIntPrefs(open_with_VideoPlayerActivity.this, "prefVideoBrightness", progress);
                    Debug.error("Debug", "Progress ===> " + progress);
                    settingsBrightness = progress;
                    if ((100 - setBackgroundColor) <= 30) {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_low);

                    } else if ((100 - setBackgroundColor) <= 55) {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_2);

                    } else if ((100 - setBackgroundColor) <= 70) {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_3);

                    } else {
                        brightnessIcon.setImageResource(R.drawable.ic_brightness_high);

                    }

                    settingsBrightnessSeek.setProgress(progress);
                    settingsProgressText.setText("" + settingsBrightness);
                    brightnessSeekBar.setProgress(progress);
                    setBrightness(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            setBrightness(brightness);
            int sleepOption = -1;
            switch (getStringPrefs(this, "prefSleep")) {
                case "Off":
                    sleepOption = 0;
                    break;
                case "10 mins":
                    sleepOption = 1;
                    break;
                case "30 mins":
                    sleepOption = 2;
                    break;
                case "60 mins":
                    sleepOption = 3;
                    break;
                case "To end":
                    sleepOption = 4;
                    break;
                case "Custom":
                    sleepOption = 5;
                    break;
            }
            ratioBestFitText.setOnClickListener(this::txt_best_filt_click);
            fillText.setOnClickListener(this::txt_fill_click);
            ratioOriginalText.setOnClickListener(this::txt_original_click);
            ratio18x9Text.setOnClickListener(this::txt_18_9_click);
            ratio16x9Text.setOnClickListener(this::txt_16_9_click);
            ratio4x3Text.setOnClickListener(this::txt_4_3_click);
            fitHText.setOnClickListener(this::txt_fit_h_click);
            fitVText.setOnClickListener(this::txt_fit_v_click);
            String ratioName = getStringPrefs(open_with_VideoPlayerActivity.this, "prefScreenRatio");
            byte savedRatio = -1;
            switch (ratioName.hashCode()) {
                case -1670572107:
                    if (ratioName.equals("BEST FIT")) {
                        savedRatio = 0;
                        break;
                    }
                    break;
                case 2157955:
                    if (ratioName.equals("FILL")) {
                        savedRatio = 1;
                        break;
                    }
                    break;
                case 1515430:
                    if (ratioName.equals("18:9")) {
                        savedRatio = 3;
                        break;
                    }
                    break;
                case 1513508:
                    if (ratioName.equals("16:9")) {
                        savedRatio = 4;
                        break;
                    }
                    break;
                case 51821:
                    if (ratioName.equals("4:3")) {
                        savedRatio = 5;
                        break;
                    }
                    break;
                case 66903404:
                    if (ratioName.equals("FIT-H")) {
                        savedRatio = 6;
                        break;
                    }
                    break;
                case 66903418:
                    if (ratioName.equals("FIT-V")) {
                        savedRatio = 7;
                        break;
                    }
                    break;
            }
            switch (savedRatio) {
                case 0:
                    ratioBestFitText.performClick();
                    break;
                case 1:
                    fillText.performClick();
                    break;
                case 3:
                    ratio18x9Text.performClick();
                    break;
                case 4:
                    ratio16x9Text.performClick();
                    break;
                case 5:
                    ratio4x3Text.performClick();
                    break;
                case 6:
                    fitHText.performClick();
                    break;
                case 7:
                    fitVText.performClick();
                    break;
            }
            sleepOffText.setOnClickListener(this::txt_sleep_off_click);

            sleep1Text.setOnClickListener(this::txt_sleep_1_click);
            sleep5Text.setOnClickListener(this::txt_sleep_5_click);
            sleep10Text.setOnClickListener(this::txt_sleep_10_click);
            sleep30Text.setOnClickListener(this::txt_sleep_30_click);
            sleep60Text.setOnClickListener(this::txt_sleep_60_click);
            sleepToEndText.setOnClickListener(this::txt_sleep_end_click);
            sleepCustomText.setOnClickListener(this::txt_sleep_custome_click);
            switch (sleepOption) {
                case 0:
                    sleepOffText.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 1:
                    sleep10Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 2:
                    sleep30Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 3:
                    sleep60Text.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 4:
                    sleepToEndText.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
                case 5:
                    sleepCustomText.setBackgroundResource(R.drawable.bg_transpernt_select);
                    break;
            }
            if (isBackgroundPlay) {
                imgBackPlay.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                txtBackPlay.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            if (repeatEnabled) {
                imgLoopPlay.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN);
                txtLoopPlay.setTextColor(getResources().getColor(R.color.colorWhite));
            }
            llBackPlayIcon.setOnClickListener(new BackPlayClickListener(imgBackPlay, txtBackPlay));
            llFloatIcon.setOnClickListener(this::setting_floast_click);
            llLoopPlayIcon.setOnClickListener(v -> {
                if (!repeatEnabled) {
                    ShowToast(open_with_VideoPlayerActivity.this, getString(R.string.repeat_enabled_message));
                    repeatEnabled = true;
                } else {
                    ShowToast(open_with_VideoPlayerActivity.this, getString(R.string.repeat_disabled_message));
                    repeatEnabled = false;

                }
            });
            linSnapShotIcon.setOnClickListener(this::screen_shot_click);
            llDeleteIcon.setOnClickListener(this::setting_delete_click);
            llAudioIcon.setOnClickListener(this::setting_audio_click);
            llSubTitleIcon.setOnClickListener(this::setting_subtitle_click);

            settingsDialog.setContentView(findViewById);
            window.setBackgroundDrawableResource(R.color.colorBlackTransparent);
            if (settingsDialog != null && !settingsDialog.isShowing()) {
                settingsDialog.show();
            }
            return;

        }
    }

    /**
     * Shows msg with a long duration in the custom_toast layout, inflated by this activity's
     * inflater with rel_toast as its parent.
     */
    @Override
    public final void ShowToast(Context context, String msg) {
        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast,
                (ViewGroup) this.findViewById(R.id.rel_toast));
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(this.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout); //setting the view of custom toast layout
        toast.show();
    }
}
