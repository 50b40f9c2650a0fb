/*
 * Shared app-wide state and helpers. Public static fields hold storage paths under the external
 * Downloads folder named after the app_name string, along with playback, UI and ad flags, the
 * current video list and index, and references to the player services; other classes read and
 * write them directly. Several static initializers call MyApp.getInstance(), so the application
 * object must exist before this class is first touched. The instance side wraps the default
 * SharedPreferences, and each preference method re-fetches them when prefs is null. Constructing
 * an instance also sets appContext, which getThemeColor needs.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay;
import com.zenlavex.hdplayer.mp4player.services.BackgroundPlay1;
import com.zenlavex.hdplayer.mp4player.services.FloatService;
import com.zenlavex.hdplayer.mp4player.services.FloatService1;

import java.io.File;
import java.util.ArrayList;

import app.model.MediaItem2;

public final class AppConfig {

    /**
     * Read from resources once, during class initialization; every folder path below embeds this
     * name, so it fixes those paths for the life of the process.
     */
    public static  String appName = MyApp.getInstance().getResources().getString(R.string.app_name);

    /**
     * Default SharedPreferences, set by the constructor; each preference method below fetches them
     * again from its own context argument if this is still null.
     */
    public SharedPreferences prefs;
    /**
     * Static, so each new AppConfig overwrites it; getThemeColor uses it without a null check, so
     * it fails until an instance has been constructed.
     */
    public static Context appContext;

    /**
     * Resolves to <external storage>/Download/<appName>/Facebook, since DIRECTORY_DOWNLOADS is
     * "Download".
     */
    public static  File facebookDir = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/"
                    + appName + "/Facebook"
    );

    public static  File videoDir = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/"
                    + appName + "/Video"
    );
    /**
     * java.io.File drops the trailing separator, so this names the same path as videoDir.
     */
    public static  File videoDirSlash = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/"
                    + appName + "/Video/"
    );

    /**
     * Plain string with a trailing slash, pointing at the hidden .Statuses media folder; callers
     * can append a file name directly.
     */
    public static final String whatsappStatusPath =
            Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/WhatsApp/Media/.Statuses/";

    public static final String photoDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
                    Environment.DIRECTORY_DOWNLOADS + "/" +
                    appName + "/Photo/";  // <-- No filename at end

    /**
     * String form of the videoDir path, ending in "/" so a file name can be concatenated onto it.
     */
    public static final String videoDownloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/" + Environment.DIRECTORY_DOWNLOADS + "/"+appName+"/Video/";

    /**
     * No initializer, so it is null until assigned, unlike videoHistory, which starts as an empty
     * list.
     */
    public static ArrayList<VideoModel> videoList;
    public static ArrayList<VideoModel> videoHistory = new ArrayList<>();

    /**
     * Starts at -1, which is not a valid list index, meaning no video is current yet.
     */
    public static int currentIndex = -1;
    public static boolean isPlayingBackground = false;
    public static AppConfig instance;
    public static boolean isFirstRun = true;
    public static boolean isFloating = false;

    public static boolean isPremium=false;

    /**
     * Static handle to a running service object; it stays non-null after that service stops unless
     * it is cleared.
     */
    public static FloatService floatService;

    public static  BackgroundPlay backgroundPlayer;

    public static boolean isSplashShown=false;

    public static boolean isAdLoaded=false;

    public static boolean isRated=false;

    public static boolean isRunning = false;

    /**
     * Reads the same app_name resource as appName, as a separate string, and is used to build
     * appFolderFile below.
     */
    public static String appNameCopy = MyApp.getInstance().getResources().getString(R.string.app_name);

    public static File downloadRoot1 = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/"
    );

    /**
     * Resolves to <external storage>/Download/<appNameCopy>, the common parent of the Facebook,
     * Video and Photo folders above.
     */
    public static File appFolderFile = new File(downloadRoot1, appNameCopy);
    /**
     * Same path as downloadRoot1, the top-level Download folder.
     */
    public static File downloadFolder = new File(
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                    + Environment.DIRECTORY_DOWNLOADS + "/"
    );
     public static ArrayList<MediaItem2>  trackList = new java.util.ArrayList<>();

    public static boolean isDownloading=false;

    public static FloatService1 floatService1;

    public static boolean isPaused=false;

    public static  BackgroundPlay1 backgroundPlay1;

    public static boolean isScanned=false;
    public static boolean isNotified=false;
    public static boolean isFileScanCompleted=false;

    public static boolean isRefreshing=false;


    /**
     * Base URL of the ad-key server (ad_key_base_url); it must end in "/".
     */
    public static String adKeyBaseUrl = MyApp.getInstance().getResources().getString(R.string.ad_key_base_url);

    public static String  adAppOpen5="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.AppOpen5";
    public static String  adAppOpen6="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.AppOpen6";
    public static String  adAppOpen7="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.AppOpen7";
    public static String  adAppOpen8="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.AppOpen8";
    public static String  adInterstitial5="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Interstitial5";
    public static String  adInterstitial6="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Interstitial6";
    public static String  adInterstitial7="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Interstitial7";
    public static String  adBanner1="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner1";
    public static String  adBanner5="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner5";
    public static String  adBanner24="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner24";
    public static String  adBanner20="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner20";
    public static String  adBanner18="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner18";
    public static String  adBanner15="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner15";
    public static String  adBanner14="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner14";
    public static String  adBanner15Copy="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner15";
    public static String  adBanner9="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner9";
    public static String  adBanner10="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner10";
    public static String  adBanner12="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner12";
    public static String  adBanner11="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner11";
    public static String  adBanner8="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner8";
    public static String  adBanner7="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner7";
    public static String  adBanner16="/YOUR_NETWORK_CODE/com.zenlavex.hdplayer.mp4player.Banner16";
    public static String nativeAdKey = "====YOUR_PLACEMENT_ID";



    /**
     * Number of ad load attempts allowed; the counting happens in code that reads this value.
     */
    public static int adRetryCount=3;
    public static boolean isMuted = false;

    public static boolean isLocked = false;
    public static boolean isSubtitleOn = false;
    public static boolean isFullscreen = false;
    public static boolean isLooping = false;
    public static boolean isLandscape = false;
    public static boolean isShuffled = false;
    public static boolean isDarkTheme = false;
    public static boolean isAdShowing=false;
    /**
     * Several flags here are strings holding "yes" or "no" rather than booleans; yesValue below
     * holds the "yes" literal for comparisons.
     */
    public static String isTermsAccepted="no";
    public static String ratingCode="PG";

    public static boolean isSelectAll = false;

    /**
     * Free-running shared counter; any class can read or change it without synchronization.
     */
    public static int counter=0;

    public static boolean isEnabled=false;

    public static boolean isRecording=false;

    public static String yesValue="yes";

    public static String themeName;

    public static String  showAdsFlag="no";
    public static  String isPrivacyAccepted="no";

    public static boolean isSorted = false;

    public static String lastStatus="no";

    public static String searchQuery="";
    /**
     * back_value_exit: true sends the back press through the exit interstitial before the exit dialog.
     */
    public static boolean isVisible = false;
    public static boolean isActive = false;
    public static boolean isSearching=false;

    public static String statusFlag="no";
    public static String appRated="no";
    public static  boolean isNightMode=false;

    /**
     * The constructor does not store itself here, so this returns null until code assigns the
     * static instance field.
     */
    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Keeps the context in the static appContext, so an activity passed here stays referenced for
     * as long as the field holds it.
     */
    public AppConfig(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        appContext = context;
    }
    /**
     * Returns false when the connectivity service lookup throws, because networkInfo stays null; a
     * connection that is still being set up already counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = null;
        try {
            networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((networkInfo != null) && (networkInfo
                .isConnectedOrConnecting()));

    }
    /**
     * Reads the theme key from the private "shared_ppreferences" file, not from the default
     * preferences, and also stores it in the static themeName. The default "null" string matches
     * no branch and gives theme_color_0. For example, "theme3" gives theme_color_3, while an
     * unknown value such as "theme9" falls back to theme_color_0.
     */
    public static int getThemeColor() {
        SharedPreferences prefs = appContext.getSharedPreferences("shared_ppreferences", Context.MODE_PRIVATE);
        themeName = prefs.getString("prefSyncFrequency3", "null");
        int themeColor = appContext.getResources().getColor(R.color.theme_color_0);
        if (themeName.equals("theme1")) {
            themeColor = appContext.getResources().getColor(R.color.theme_color_1);
        } else if (themeName.equals("theme2")) {
            themeColor =  appContext.getResources().getColor(R.color.theme_color_2);
        } else if (themeName.equals("theme3")) {
            themeColor = appContext.getResources().getColor(R.color.theme_color_3);
        } else if (themeName.equals("theme4")) {
            themeColor = appContext.getResources().getColor(R.color.theme_color_4);
        } else if (themeName.equals("theme5")) {
            themeColor =  appContext.getResources().getColor(R.color.theme_color_5);
        } else if (themeName.equals("theme6")) {
            themeColor =  appContext.getResources().getColor(R.color.theme_color_6);
        } else if (themeName.equals("theme7")) {
            themeColor =  appContext.getResources().getColor(R.color.theme_color_7);
        } else if (themeName.equals("theme8")) {
            themeColor =  appContext.getResources().getColor(R.color.theme_color_8);
        }
        return themeColor;
    }






    /**
     * The context must be an Activity, or the cast throws ClassCastException; the inflated custom
     * layout replaces the default toast view, and the message is shown for the long duration.
     */
    public static void showToast(Context context, String msg) {
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_toast, activity.findViewById(R.id.rel_toast));

        TextView tv = view.findViewById(com.google.android.material.R.id.text);
        tv.setText(msg);

        Toast toast = new Toast(activity);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }
    /**
     * Returns true only after setFirstTimeLoaded has stored the flag; on a fresh install, with no
     * key saved, it returns false.
     */
    public final boolean isFirstTime(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs.getBoolean("firsttime_load", false);
    }
    /**
     * Returns an empty string when the key has never been written, so callers cannot tell a
     * missing key from a stored empty value.
     */
    public final String getStringPref(Context context, String key) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs.getString(key, "");
    }
    /**
     * commit() writes synchronously and blocks the calling thread until the preference file is
     * saved, so isFirstTime sees true right after this returns.
     */
    public final void setFirstTimeLoaded(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firsttime_load", true);
        editor.commit();
    }
    /**
     * Stores the integer under "openwith_random", replacing any earlier value.
     */
    public final void setOpenWithRandom(Context context, int random) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("openwith_random", random);
        editor.commit();
    }
    /**
     * Counterpart of getStringPref; it writes with commit(), so the value is on disk when the
     * method returns.
     */
    public final void putStringPref(Context context, String key,
                                    String value) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }


}
