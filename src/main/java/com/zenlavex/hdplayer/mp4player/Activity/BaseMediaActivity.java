/*
 * Base activity for media screens: it binds to the music playback service, relays the service's
 * state callbacks to registered listeners, and supplies helpers for preferences, recent-video
 * history and app-wide EventBus notifications. Binding happens in onCreate, and again in onResume
 * whenever the static MusicPlayerClass.mService is null; unbinding happens in onDestroy.
 * PlaybackStatusReceiver is registered in onStart and unregistered in onStop, and it turns service
 * broadcasts into onMetaChanged, restartLoader or onPlaylistChanged calls. Each of those callbacks
 * then forwards to every non-null listener in mMusicStateListener. All preference helpers share
 * one SharedPreferences file, PREF_NAME, and store lists and single videos as Gson JSON strings.
 * playVideo also writes shared static state in AppConfig and VideoPlayerActivity before starting
 * the player.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musiccast.WebServerClas;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.Frag_BottomControls;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.HelpersCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.IMusicService;
import com.zenlavex.hdplayer.mp4player.Musicplayer.listeners.MusicStateListener;
import com.zenlavex.hdplayer.mp4player.Musicplayer.slidePanel.SlidlePanelLayout;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import app.config.AppConfig;

import app.model.MediaItem2;

import org.greenrobot.eventbus.EventBus;

import app.util.Utils2;

public class BaseMediaActivity extends AppCompatActivity implements ServiceConnection, MusicStateListener {
    public static final String PREF_NAME = "VideoPlayerPrefs";
    public final String PREF_IS_RATE_US_DONE = "prefIsRateUsDone";
    public static final String PREF_LATEST_PLAY = "prefLatestPlay";
    public static final String PREF_RECENT_VIDEO_LIST = "prefRecentVideoList";
    public final String PREF_VIDEO_SORT_BY = "prefVideoSortBy";
    public final String PREF_VIEW_AS = "prefViewAs";
    /**
     * Every preference helper below reassigns this before use, always to the PREF_NAME file, so it
     * holds whichever context called last.
     */
    public static SharedPreferences sharedPref;
    /**
     * Working copy used by checkAndAddToRecentList; each call replaces it with a freshly parsed
     * list, so it reflects the last order that method saved.
     */
    public static ArrayList<VideoModel> arrRecentList = new ArrayList();
    public static ArrayList<MediaItem2> arrRecentList1 = new ArrayList();
    /**
     * Scratch state for checkAndAddToRecentList together with arrPos: set when the played path is
     * found, and reset to false after the move so the next call starts clean.
     */
    public static boolean isAlreadyAvailable = false;

    public static int arrPos;
    public long totalVidSize;
    /**
     * Receives the forwarded service callbacks; filled through setMusicStateListenerListener and
     * cleared in onDestroy.
     */
    private final ArrayList<MusicStateListener> mMusicStateListener;
    /**
     * Token from MusicPlayerClass.bindToService; it is non-null while this activity holds a
     * binding and is passed back to unbindFromService.
     */
    private MusicPlayerClass.ServiceToken mToken;
    public boolean playServicesAvailable;
    /**
     * Created once in onCreate, then registered and unregistered on each onStart/onStop pair.
     */
    private PlaybackStatusReceiver mPlaybackStatus;
    private WebServerClas castServer;

    public BaseMediaActivity() {
        this.mMusicStateListener = new ArrayList();
        this.playServicesAvailable = false;
    }

    /**
     * Moves the played video to the front of the stored recent list, or adds it if absent, then
     * saves the list. Paths are compared case-insensitively. Example: stored [A, B, C] and video B
     * gives [B, A, C]; video D gives [D, A, B, C].
     */
    public static void checkAndAddToRecentList(Context context, VideoModel video) {
        arrRecentList.clear();
        arrRecentList = getRecentVideoList(context, PREF_RECENT_VIDEO_LIST);
        if (arrRecentList == null || arrRecentList.size() <= 0) {
            // An empty list gets the video as its only entry; the null check only guards against a
            // null parse result.
            if (arrRecentList != null) {
                arrRecentList.add(video);
            }
        } else {
            for (int i = 0; i < arrRecentList.size(); i++) {
                if (video.getSongPath().equalsIgnoreCase(arrRecentList.get(i).getSongPath())) {
                    isAlreadyAvailable = true;
                    arrPos = i;
                    break;
                }
            }
            if (isAlreadyAvailable) {
                // Removing before inserting at 0 keeps arrPos pointing at the right entry and
                // avoids a duplicate.
                arrRecentList.remove(arrPos);
                arrRecentList.add(0, video);
                isAlreadyAvailable = false;
            } else {
                arrRecentList.add(0, video);
            }
        }
        setRecentVideoList(context, PREF_RECENT_VIDEO_LIST, arrRecentList);
    }

    public static String convertDuration(long duration) {
        String out;
        NumberFormat f = new DecimalFormat("00");
        // Hours are taken modulo 24, so 25 hours shows as 01:00:00. Example: 3,725,000 ms gives
        // hour 1, min 2 and sec 5, which is "01:02:05"; 65,000 ms has no hour, so it gives
        // "01:05".
        long hour = (duration / 3600000) % 24;
        long min = (duration / 60000) % 60;
        long sec = (duration / 1000) % 60;
        if (hour > 0) {
            out = f.format(hour) + ":" + f.format(min) + ":" + f.format(sec);
        } else {
            out = f.format(min) + ":" + f.format(sec);
        }
        return out;
    }

    /**
     * Parses the JSON list stored under key. A missing key yields the default empty string, so the
     * result is a new empty list rather than null.
     */
    public static ArrayList<VideoModel> getRecentVideoList(Context context, String key) {
        ArrayList<VideoModel> arrayItems;
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        String serializedObject = sharedPref.getString(key, "");
        // The anonymous TypeToken subclass keeps the element type ArrayList<VideoModel>, which
        // Gson needs to build VideoModel items instead of generic maps.
        Type type = new TypeToken<ArrayList<VideoModel>>() {}.getType();
        if (serializedObject == null || serializedObject.equals("")) {
            arrayItems = new ArrayList();
        } else {
            arrayItems = new Gson().fromJson(serializedObject, type);
        }
        return arrayItems;
    }

    /**
     * MediaItem2 counterpart of getRecentVideoList, read from lists written by
     * setRecentVideoList1.
     */
    public static ArrayList<MediaItem2> getRecentVideoList1(Context context, String key) {
        ArrayList<MediaItem2> arrayItems;
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        String serializedObject = sharedPref.getString(key, "");
        Type type = new TypeToken<ArrayList<MediaItem2>>() {}.getType();
        if (serializedObject == null || serializedObject.equals("")) {
            arrayItems = new ArrayList();
        } else {
            arrayItems = new Gson().fromJson(serializedObject, type);
        }
        return arrayItems;
    }

    /**
     * Posts sort-change events for the video list and the folder list, each with an empty payload.
     */
    public static void notifyAllAppSortBy_method() {
        EventBus.getDefault().post(new MessageEvent("ChangeSortByVideo", ""));
        EventBus.getDefault().post(new MessageEvent("ChangeSortByFolder", ""));
    }

    /**
     * Posts refresh events for the video, folder and recent lists; notifyDelete_data follows the
     * same pattern for deletes.
     */
    public static void notifyAllApp_data() {
        EventBus.getDefault().post(new MessageEvent("RefreshVideo", ""));
        EventBus.getDefault().post(new MessageEvent("RefreshFolder", ""));
        EventBus.getDefault().post(new MessageEvent("RefreshRecent", ""));
    }

    public static void notifyDelete_data() {
        EventBus.getDefault().post(new MessageEvent("DeleteVideo", ""));
        EventBus.getDefault().post(new MessageEvent("DeleteFolder", ""));
        EventBus.getDefault().post(new MessageEvent("DeleteRecent", ""));
    }

    /**
     * Sends the rename to video and folder but not recent; notifyRenameExceptVideo_Data sends it
     * to folder and recent but not video.
     */
    public static void notifyRenameExceptRecent_data() {
        EventBus.getDefault().post(new MessageEvent("RenameVideo", ""));
        EventBus.getDefault().post(new MessageEvent("RenameFolder", ""));
    }

    public static void notifyRenameExceptVideo_Data() {
        EventBus.getDefault().post(new MessageEvent("RenameFolder", ""));
        EventBus.getDefault().post(new MessageEvent("RenameRecent", ""));
    }

    /**
     * Stores a single video as a JSON object under key; getLatestVideo reads it back with the
     * matching VideoModel type.
     */
    public static void setLatestVideo(Context context, String key, VideoModel videoModel) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, new Gson().toJson(videoModel));
        editor.apply();
    }

    public static void setLatestVideo1(Context context, String key, MediaItem2 videoModel) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, new Gson().toJson(videoModel));
        editor.apply();
    }

    /**
     * Prepends the video only when no stored entry has the same path, compared case-insensitively.
     * Unlike checkAndAddToRecentList, an existing entry stays where it is, and nothing is written
     * in that case.
     */
    public static void setRecentVideo(Context context, String key, VideoModel videoModel) {
        ArrayList<VideoModel> arrayItems;
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        String serializedObject = sharedPref.getString(key, "");
        Type type = new TypeToken<ArrayList<VideoModel>>() {}.getType();
        if (serializedObject == null || serializedObject.equals("")) {
            arrayItems = new ArrayList();
        } else {
            arrayItems = new Gson().fromJson(serializedObject, type);
        }
        boolean alreadyStored = false;
        Iterator it = arrayItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            VideoModel item = (VideoModel) it.next();
            if (item.getSongPath().equalsIgnoreCase(videoModel.getSongPath())) {
                alreadyStored = true;
                break;
            }
        }
        if (!alreadyStored) {
            arrayItems.add(0, videoModel);
            setRecentVideoList(context, key, arrayItems);
        }
    }

    /**
     * Overwrites the whole list under key with its JSON form; apply() updates memory at once and
     * writes to disk in the background.
     */
    public static void setRecentVideoList(Context context, String key, ArrayList<VideoModel> recentList) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, new Gson().toJson(recentList));
        editor.apply();
    }

    public static void setRecentVideoList1(Context context, String key, ArrayList<MediaItem2> recentList) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, new Gson().toJson(recentList));
        editor.apply();
    }

    /**
     * Shows s in a long toast built from the custom_toast layout. When this activity has a
     * rel_toast view, it serves as the inflation root.
     */
    public void ShowToast(Context context, String s) {
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.rel_toast));

        TextView text = layout.findViewById(R.id.text);
        text.setText(s);

        Toast toastView = new Toast(getApplicationContext());
        toastView.setDuration(Toast.LENGTH_LONG);
        toastView.setView(layout);
        toastView.show();
    }

    public String changeMillisToDate(long millisecond, String dateFormat) {
        Calendar calendar = Calendar.getInstance();
        // The argument is multiplied by 1000, so it is treated as seconds since the epoch; for
        // example, 60 becomes 60,000 ms. The result is formatted with dateFormat in the default
        // locale.
        calendar.setTimeInMillis(millisecond * 1000);
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(calendar.getTime());
    }

    public String getATEKey() {
        return HelpersCLass.getATEKey(this);
    }

    /**
     * The preference getters fall back to false, 0.0f, 0 or an empty string when the key is
     * absent.
     */
    public boolean getBooleanPrefs(Context context, String key) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        return sharedPref.getBoolean(key, false);
    }

    public float getFloatPrefs(Context context, String key) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        return sharedPref.getFloat(key, 0.0f);
    }

    public int getIntPrefs(Context context, String key) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        return sharedPref.getInt(key, 0);
    }

    /**
     * Returns null when nothing is stored under key, so callers must check the result before use.
     */
    public VideoModel getLatestVideo(Context context, String key) {
        VideoModel object;
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        String serializedObject = sharedPref.getString(key, "");
        Type type = new VideoModelTypeToken().getType();
        if (serializedObject == null || serializedObject.equals("")) {
            object = null;
        } else {
            object = new Gson().fromJson(serializedObject, type);
        }
        return object;
    }

    public MediaItem2 getLatestVideo1(Context context, String key) {
        MediaItem2 object;
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        String serializedObject = sharedPref.getString(key, "");
        Type type = new RecentVideoItemTypeToken().getType();
        if (serializedObject == null || serializedObject.equals("")) {
            object = null;
        } else {
            object = new Gson().fromJson(serializedObject, type);
        }
        return object;
    }

    public String getStringPrefs(Context context, String key) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        return sharedPref.getString(key, "");
    }

    public void hideCastMiniController() {
    }

    /**
     * Compares fully qualified class names against the services ActivityManager reports as
     * running; the first match returns true.
     */
    public boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The instance notify methods post the matching Runnable to the main looper. The EventBus
     * posts therefore happen on the main thread after the current message, whichever thread calls
     * them.
     */
    public void notifyAllApp() {
        new Handler(Looper.getMainLooper()).post(new NotifyAllAppRunnable());
    }

    public void notifyAllAppSortBy() {
        new Handler(Looper.getMainLooper()).post(new NotifySortByRunnable());
    }

    public void notifyDelete() {
        new Handler(Looper.getMainLooper()).post(new NotifyDeleteRunnable());
    }

    public void notifyRenameExceptRecent() {
        new Handler(Looper.getMainLooper()).post(new NotifyRenameExceptRecentRunnable());
    }

    public void notifyRenameExceptVideo() {
        new Handler(Looper.getMainLooper()).post(new NotifyRenameExceptVideoRunnable());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The equalizer item is dropped when MusicUtilsCLass.hasEffectsPanel reports no effects
        // panel.
        if (!MusicUtilsCLass.hasEffectsPanel(this)) {
            menu.removeItem(R.id.action_equalizer);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding completes asynchronously; onServiceConnected later fills
        // MusicPlayerClass.mService.
        this.mToken = MusicPlayerClass.bindToService(this, this);
        this.mPlaybackStatus = new PlaybackStatusReceiver();
        // Hardware volume keys adjust the media stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // If the Play Services check throws, playServicesAvailable stays false.
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int status = googleApiAvailability.isGooglePlayServicesAvailable(this);

            if (status == ConnectionResult.SUCCESS) {
                playServicesAvailable = true;
            }
        } catch (Exception e) {
        }

        Log.d("video_music_player--", "Base_Act_onCreate");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Base_Act_onCreate", "Base_Act_onCreate");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("video_music_player--", "Base_Act_onDestroy");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Base_Act_onDestroy", "Base_Act_onDestroy");
        // The token is cleared after unbinding, so a second pass does not unbind again.
        if (this.mToken != null) {
            MusicPlayerClass.unbindFromService(this.mToken);
            this.mToken = null;
        }
        // onStop has normally unregistered the receiver already, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the throwable is
        // swallowed.
        try {
            unregisterReceiver(this.mPlaybackStatus);
        } catch (Throwable th) {
        }
        this.mMusicStateListener.clear();
    }

    @Override
    public void onMetaChanged() {
        // Forwards the callback to each registered listener and skips nulls; onPlaylistChanged and
        // restartLoader work the same way.
        Iterator it = this.mMusicStateListener.iterator();
        while (it.hasNext()) {
            MusicStateListener listener = (MusicStateListener) it.next();
            if (listener != null) {
                listener.onMetaChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // isFirstRun flips on every Home press. When it is true, it is cleared and
                // MainActivity replaces this activity; when it is false, it is set and normal back
                // navigation runs. Both paths return true.
                if (AppConfig.isFirstRun) {
                    AppConfig.isFirstRun = false;
                    startActivity(new Intent(BaseMediaActivity.this, MainActivity.class));
                    finish();
                    break;
                } else {
                    AppConfig.isFirstRun = true;
                    super.onBackPressed();
                    break;
                }

            case R.id.action_equalizer:
                CLickBtnUtils.navigateToEqualizer(this);
                return true;
            case R.id.action_search:
                CLickBtnUtils.navigateToSearch(this);
                return true;
            case R.id.action_shuffle:
                // shuffleAll runs 80 ms later through this thread's handler, after menu handling
                // has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        MusicPlayerClass.shuffleAll(BaseMediaActivity.this);
                    }
                }, 80);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // isFloating is true while this activity is paused, and onResume resets it to false.
        AppConfig.isFloating = true;
    }

    @Override
    public void onPlaylistChanged() {
        Iterator it = this.mMusicStateListener.iterator();
        while (it.hasNext()) {
            MusicStateListener listener = (MusicStateListener) it.next();
            if (listener != null) {
                listener.onPlaylistChanged();
            }
        }
    }

    @Override
    public void onResume() {
        Log.d("video_music_player--", "SongBaseact_resume");
        Utils2.logAnalyticsEvent(MyApp.analytics, "SongBaseact_resume", "SongBaseact_resume");
        AppConfig.isFloating = false;
        // Rebinds when the static handle is null, for example after onServiceDisconnected cleared
        // it; the new token replaces mToken.
        if (MusicPlayerClass.mService == null) {
            this.mToken = MusicPlayerClass.bindToService(this, this);
        }
        try {
            // While the service is connected, listeners are refreshed on every resume; exceptions
            // they throw are only printed.
            if (MusicPlayerClass.mService != null) {
                onMetaChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        Log.d("video_music_player--", "SongBaseact_stop");
        Utils2.logAnalyticsEvent(MyApp.analytics, "SongBaseact_stop", "SongBaseact_stop");
        try {
            // Wrapped because unregistering a receiver that is not registered throws.
            unregisterReceiver(this.mPlaybackStatus);
        } catch (Throwable th) {
        }
        super.onStop();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stub.asInterface turns the binder into the AIDL interface. Storing it in the static
        // MusicPlayerClass.mService shares it with all callers, and the listeners are refreshed
        // afterwards.
        MusicPlayerClass.mService = IMusicService.Stub.asInterface(service);
        onMetaChanged();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the handle lets onResume notice the loss and bind again.
        MusicPlayerClass.mService = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("video_music_player--", "SongBaseact_start");
        MyApp.analytics.logEvent("SongBaseact_start", new Bundle());
        YandexMetrica.reportEvent("SongBaseact_start");
        // These five actions map to the callbacks in PlaybackStatusReceiver. The receiver stays
        // registered until onStop.
        IntentFilter f = new IntentFilter();
        f.addAction("com.zenlavex.hdplayer.mp4player.Musicplayer.playstatechanged");
        f.addAction("com.zenlavex.hdplayer.mp4player.Musicplayer.metachanged");
        f.addAction("com.zenlavex.hdplayer.mp4player.Musicplayer.refresh");
        f.addAction("com.zenlavex.hdplayer.mp4player.Musicplayer.playlistchanged");
        f.addAction("com.zenlavex.hdplayer.mp4player.Musicplayer.trackerror");
        registerReceiver(this.mPlaybackStatus, f);
    }

    /**
     * Replaces AppConfig.videoHistory and videoList with copies of arrayList, then starts
     * VideoPlayerActivity with extras chosen by source. "folder" forces position 0, "latestPlay"
     * resumes at latestVideo's stored duration, and "insideVideos" or "folder" adds dirId.
     */
    public void playVideo(Context context, int position, ArrayList<VideoModel> arrayList, VideoModel latestVideo, String source, String bucketId) {
        ArrayList<VideoModel> arrItems = new ArrayList();
        AppConfig.videoHistory = new ArrayList();
        AppConfig.videoList = new ArrayList();
        AppConfig.videoHistory.addAll(arrayList);
        AppConfig.videoList.addAll(arrayList);
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // For "folder", both the extra and the static playlistPosition are 0, while path and name
        // below still come from arrayList.get(position).
        if (source.equalsIgnoreCase("folder")) {
            intent.putExtra("position", 0);
            VideoPlayerActivity.playlistPosition = 0;
        } else {
            intent.putExtra("position", position);
            VideoPlayerActivity.playlistPosition = position;
        }

        // An empty list falls back to latestVideo for path and name, so latestVideo must be
        // non-null in that case.
        if (arrayList.size() > 0) {
            intent.putExtra("path", arrayList.get(position).getSongPath());
            intent.putExtra("name", arrayList.get(position).getSongName());
        } else {
            intent.putExtra("path", latestVideo.getSongPath());
            intent.putExtra("name", latestVideo.getSongName());
        }
        if (source.equalsIgnoreCase("latestPlay")) {
            intent.putExtra("seekPosition", latestVideo.getCurrDuration());
        } else {
            intent.putExtra("seekPosition", 0);
        }

        if (source.equalsIgnoreCase("insideVideos") || source.equalsIgnoreCase("folder")) {
            Log.d("oooooo---", "bucked--------111111-----" + bucketId);
            intent.putExtra("dirId", bucketId);
        }
        context.startActivity(intent);
    }

    public String readableFileSize(long size) {

        // Zero and negative sizes return early because the logarithm below is undefined for them.
        if (size <= 0) {
            return "0 B";
        }

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups;
        // The base-1024 logarithm picks the unit. Example: 1536 gives about 1.06, so digitGroups
        // is 1 and the result is "1.5 KB"; 1,048,576 gives "1 MB".
        digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public void refreshAllTabs() {
        // Posts a single "Refresh" event from the main thread.
        new Handler(Looper.getMainLooper()).post(new RefreshRunnable());
    }

    public void removeMusicStateListenerListener(MusicStateListener callback) {
        if (callback != null) {
            this.mMusicStateListener.remove(callback);
        }
    }

    public void removePrefsByKey(Context context, String key) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void restartLoader() {
        Iterator it = this.mMusicStateListener.iterator();
        while (it.hasNext()) {
            MusicStateListener listener = (MusicStateListener) it.next();
            if (listener != null) {
                listener.restartLoader();
            }
        }
    }

    public void setBooleanPrefs(Context context, String key, boolean isSet) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, isSet);
        editor.apply();
    }

    public void setFloatPrefs(Context context, String key, float value) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public void setIntPrefs(Context context, String key, int position) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, position);
        editor.apply();
    }

    /**
     * Adding this activity itself is rejected: its own onMetaChanged, onPlaylistChanged and
     * restartLoader loop over this list and would call themselves without end. Subclasses override
     * those methods instead. Null callbacks are ignored and duplicates are not filtered.
     */
    public void setMusicStateListenerListener(MusicStateListener callback) {
        if (callback == this) {
            throw new UnsupportedOperationException("Override the method, don't add a listener");
        } else if (callback != null) {
            this.mMusicStateListener.add(callback);
        }
    }

    public void setPanelSlideListeners(SlidlePanelLayout panelLayout) {
        // SlidePanelListener fades the bottom-controls top container as the panel moves.
        panelLayout.setPanelSlideListener(new SlidePanelListener());
    }

    public void setStringPrefs(Context context, String key, String value) {
        sharedPref = context.getSharedPreferences(PREF_NAME, 0);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void showCastMiniController() {
    }

    /**
     * The background step does no work; the task only defers adding Frag_BottomControls to
     * onPostExecute.
     */
    public final class FragmentLoadTask extends AsyncTask<String, Integer, String> {
        public FragmentLoadTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            // Fragment transactions belong on the main thread, so the add happens here.
            BaseMediaActivity.this.getSupportFragmentManager().beginTransaction()
                    .add(R.id.quickcontrols_container, new Frag_BottomControls(), "first").commitAllowingStateLoss();
        }
    }

    /**
     * Dispatches music-service broadcasts to the activity's callbacks. The activity is held
     * through a WeakReference, so a broadcast arriving after the activity is collected is dropped.
     */
    public final class PlaybackStatusReceiver extends BroadcastReceiver {
        public final WeakReference<BaseMediaActivity> activityRef;

        public PlaybackStatusReceiver() {
            this.activityRef = new WeakReference(BaseMediaActivity.this);
        }


        @Override
        public final void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            BaseMediaActivity baseActivity = this.activityRef.get();
            if (baseActivity != null) {
                if (action.equals("com.zenlavex.hdplayer.mp4player.Musicplayer.metachanged")) {
                    baseActivity.onMetaChanged();
                } else if (action.equals("com.zenlavex.hdplayer.mp4player.Musicplayer.playstatechanged")) {
                    // play state changes need no handling here
                } else if (action.equals("com.zenlavex.hdplayer.mp4player.Musicplayer.refresh")) {
                    baseActivity.restartLoader();
                } else if (action.equals("com.zenlavex.hdplayer.mp4player.Musicplayer.playlistchanged")) {
                    baseActivity.onPlaylistChanged();
                } else if (action.equals("com.zenlavex.hdplayer.mp4player.Musicplayer.trackerror")) {
                    // The failing track's name arrives in the "trackname" extra and is inserted
                    // into the error_playing_track string.
                    String errorMsg = intent.getStringExtra("trackname");
                    Toast.makeText(context, context.getString(R.string.error_playing_track, errorMsg), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
