/*
 * Runs the app's main screen. It applies the saved theme and builds a five-page ViewPager once
 * storage read and write access is granted. It also drives the bottom tab bar, banner and exit
 * ads, a rate prompt and in-app update checks. Permission requests go from
 * requestStoragePermissions to onRequestPermissionsResult, or through the settings dialogs to
 * onResume and onActivityResult, and each path ends in setupViewPager. Ad timing and dialog state
 * are shared through static flags in AppConfig, InterstitialAdHelper and AppOpen_Manager_New.
 * onCreate must build the dialogs, pager and sliding panel before back presses, tab clicks or
 * later lifecycle callbacks touch them.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.Frag_BottomControls;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.Frag_MainMusic;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.SongsList_adapter;
import com.zenlavex.hdplayer.mp4player.Musicplayer.listeners.MusicStateListener;
import com.zenlavex.hdplayer.mp4player.Musicplayer.slidePanel.SlidlePanelLayout;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

import update.AppUpdateResumeListener;
import update.AppUpdateStartListener;

import app.listeners.CancelExitClickListener;
import app.listeners.DismissExitClickListener;
import app.listeners.ExitClickListener;
import app.listeners.FacebookAdListener;
import app.listeners.InstallStateListener;
import app.listeners.MainAdListener;
import app.listeners.AdCancelListener;
import app.listeners.PermissionCheckClickListener;
import app.listeners.PermissionSettingsClickListener;
import app.listeners.RateClickListener;
import app.listeners.UpdateClickListener;

import app.config.AppConfig;

import app.media.ui.SettingsFragment;
import app.media.ui.ThemeFragment;
import app.media.ui.DownloadFragment;

import app.listeners2.VideoMainFragment;

import app.adapter.FolderAdapter;
import app.util.UiHelpers;
import app.util.Utils2;
import color.ColorHelper;

/**
 * Gets music callbacks from BaseMediaActivity through the overridden onMetaChanged, restartLoader,
 * onPlaylistChanged and cast controller methods, and passes the list callbacks on to
 * musicStateListeners.
 */
public class MainActivity extends BaseMediaActivity {
    /**
     * Loading dialog shown while the exit interstitial is fetched. Each showExitInterstitial call
     * replaces it with a new Dialog, and the loader dismisses it when the ad fails or the screen
     * is paused.
     */
    public static Dialog exitDialog;
    /**
     * Theme background view, set from the stored theme name during onCreate.
     */
    public static RelativeLayout relBackground;
    /**
     * Static and reused: onCreate first points it at the theme preferences file and later at
     * my_pref1, so after onCreate it refers to the launch-count file.
     */
    public static SharedPreferences prefs;
    /**
     * Value of the prefSyncFrequency3 key; the literal string null is the default and selects the
     * base theme.
     */
    public static String themeName;
    public static boolean interstitialLoading = false;
    public static boolean exitAdShown = false;
    public static boolean flagOne = false;
    /**
     * Static, so once the first banner fails and the fallback unit has been tried, no further
     * fallback happens for the rest of the process.
     */
    public static boolean bannerFallbackUsed = false;
    /**
     * Receivers of restartLoader and onPlaylistChanged; null entries are skipped when the calls
     * are passed on.
     */
    public final ArrayList<MusicStateListener> musicStateListeners = new ArrayList<>();
    public LinearLayout videoTabContainer, musicTabContainer, downloadTabContainer, themeTabContainer, settingTabContainer;
    public ImageView imgVideo, imgMusic, imgDownload, imgTheme, imgSetting;
    public TextView txtVideo, txtMusic, txtDownload, txtTheme, txtSetting;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<VideoModel> videoList;
    public SlidlePanelLayout slidingPanel;
    public Dialog rateDialog;
    /**
     * Overwritten in onCreate with the stored int_value launch count, which defaults to 0.
     */
    public int launchCount = 1;
    /**
     * Stored as bool_value. It becomes true on the launch whose count reaches 2, and from then on
     * launches are no longer counted.
     */
    public boolean secondTimeFlag = true;
    /**
     * Editor for my_pref1, used only by the launch counting in onCreate.
     */
    public SharedPreferences.Editor prefsEditor;
    public boolean flagTwo = false;
    /**
     * Google banner container inside exitDialogView; loadExitBanner adds its AdView here, so
     * onCreate must have run first.
     */
    public LinearLayout bannerContainer;
    public AdView adView;
    /**
     * Bottom exit confirmation dialog, built once in onCreate and reused; showExitDialog shows it
     * only when it is not already showing.
     */
    public Dialog exitDialogView;
    /**
     * Created in onCreate; onResume and onStop call into it without a null check and rely on
     * onCreate having run.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * permissionDialog is built once in onCreate and leads to the settings path;
     * requiredPermissionDialog is created anew each time the system can still show a rationale.
     */
    public Dialog permissionDialog, requiredPermissionDialog;
    /**
     * Main screen banner slot: Google_Adaptive_Banner adds its AdView to bannerLayout and blanks
     * bannerText once an ad loads.
     */
    public TextView bannerText;
    public LinearLayout bannerLayout;
    /**
     * Holder and view for the Facebook banner inside the exit dialog, created in onCreate only
     * when the network is available.
     */
    public RelativeLayout fbAdContainer;
    public com.facebook.ads.AdView fbAdView;
    public int updateRequestCode = 111;
    /**
     * Install-state listener registered with appUpdateManager in onCreate and unregistered in
     * onStop.
     */
    public InstallStateListener updateListener = new InstallStateListener(this);

    // Loads the Google banner inside the exit dialog
    public static void loadExitBanner(MainActivity activity, String adUnitId) {
        // Builds a fresh AdView on each call and attaches it to the exit dialog's bannerContainer,
        // which onCreate must already have looked up.
        activity.adView = new AdView(activity);
        activity.adView.setAdUnitId(adUnitId);
        activity.bannerContainer.addView(activity.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Width in dp is widthPixels divided by density, for example 1080 / 2.625 = 411; the ad
        // itself is then given the fixed LARGE_BANNER size.
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
                (int) (outMetrics.widthPixels / outMetrics.density));
        activity.adView.setAdSize(AdSize.LARGE_BANNER);
        activity.adView.loadAd(adRequest);
        // MainAdListener gets this banner's load and failure callbacks; it is attached after
        // loadAd has been called.
        activity.adView.setAdListener(new MainAdListener(activity));
    }

    @Override
    public void onMetaChanged() {
        // The base class handles the change first; this override only decides whether the mini
        // player must appear.
        super.onMetaChanged();

        Log.d("video_music_player--","Main_Act_onMetaChanged");
        Utils2.logAnalyticsEvent(MyApp.analytics,"Main_Act_onMetaChanged","Main_Act_onMetaChanged");

        // Reveals the player only when the panel is hidden and a track is known, for example when
        // the first song starts after a non-music tab hid it; a visible panel is left as it is.
        if (slidingPanel.isPanelHidden() && MusicPlayerClass.getTrackName() != null) {
            slidingPanel.showPanel();
            findViewById(R.id.quickcontrols_container).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {

        Log.d("video_music_player--","Main_Act_onBack");
        Utils2.logAnalyticsEvent(MyApp.analytics,"Main_Act_onBack","Main_Act_onBack");


        if (AppConfig.isVisible) {
            Log.e("Main---", "111--22------");
            if (slidingPanel.isPanelExpanded()) {
                slidingPanel.collapsePanel();
                return;
            }
            int current = viewPager.getCurrentItem();
            boolean shouldShow = false;
            if (current != 0) {
                viewPager.setCurrentItem(0);
                return;
            }
            // While InterstitialAdHelper.adShown is false, the interstitial is tried at once
            // unless the cooldown is active or the network is down; in either of those cases the
            // exit dialog opens instead.
            if (!InterstitialAdHelper.adShown) {
                if (!InterstitialAdHelper.cooldownActive && AppConfig.isNetworkAvailable(MainActivity.this)) {
                    showExitInterstitial();
                    return;
                }
            } else {
                // Every back press on page 0 counts toward the gap. With requestThreshold 2,
                // presses raise skipCount to 1 and then 2, which is not above 2, so the exit
                // dialog opens. The third press passes, provided the cooldown is off and
                // shownCount differs from showLimit.
                InterstitialAdHelper.skipCount++;
                shouldShow = !InterstitialAdHelper.cooldownActive
                        && InterstitialAdHelper.skipCount > InterstitialAdHelper.requestThreshold
                        && InterstitialAdHelper.shownCount != InterstitialAdHelper.showLimit;
                if (shouldShow) {
                    // The count resets as soon as the ad is due, before the network check, so with
                    // no network the exit dialog opens and counting starts again from 0.
                    InterstitialAdHelper.skipCount = 0;
                    Log.e("BM_HD_Camera", "...............true..........:");
                    Log.e("BM_HD_Camera", "GInter_AdsShowornot_true");
                    Utils2.logAnalyticsEvent(MyApp.analytics,  "GInter_AdsShowornot_true", "GInter_AdsShowornot_true");
                } else {
                    Log.e("BM_HD_Camera", "...............false..........:");
                    Log.e("BM_HD_Camera", "GInter_AdsShowornot_false");
                    Utils2.logAnalyticsEvent(MyApp.analytics,  "GInter_AdsShowornot_false", "GInter_AdsShowornot_false");
                }
                if (shouldShow && AppConfig.isNetworkAvailable(MainActivity.this)) {
                    showExitInterstitial();
                    return;
                }
            }
        }
        // Reached when AppConfig.isVisible is false, when no interstitial is due, or when the
        // network is unavailable.
        showExitDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11, the one requestStoragePermissions uses, is handled; other codes do
        // nothing beyond the base call.
        switch (requestCode) {
            case 11:

                // Only the first result, WRITE_EXTERNAL_STORAGE in the requested order, decides
                // the branch. An empty array, which Android delivers when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShowToast(this, "Permission granted Successfully");
                    // The playback notification channels are created here and also after the
                    // settings path in onActivityResult.
                    createNotificationChannel2();
                    createBackNotificationChannel();
                    // Marks that a permission flow ran in this process; onCreate skips launch
                    // counting and the rate prompt while it is true.
                    AppConfig.isRunning = true;
                    try {
                        // Same pager setup as in onResume and onActivityResult; any exception is
                        // only printed, so handling the permission result still completes.
                        viewPager.setOffscreenPageLimit(3);
                        tabLayout.setupWithViewPager(viewPager);
                        // The listener returns false for every touch, so swiping between pages
                        // stays enabled.
                        viewPager.setOnTouchListener(new PermissionResultTouchBlocker());
                        setupViewPager(viewPager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // The system reports a rationale only after a denial without the
                    // do-not-ask-again choice. If neither storage permission has one, a new
                    // request can be refused with no prompt, so the user is pointed to app
                    // settings instead.
                    boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean showRationale1 = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);


                    if (showRationale || showRationale1) {

                        // A new dialog is built on each such denial, and its OK button hands
                        // control to PermissionCheckClickListener.
                        UiHelpers.setWindowBackgroundColor(0, (requiredPermissionDialog = new Dialog(MainActivity.this, R.style.dialog_theme)).getWindow());
                        requiredPermissionDialog.setContentView(R.layout.dialog_required_permission);
                        requiredPermissionDialog.setCanceledOnTouchOutside(false);
                        requiredPermissionDialog.setCancelable(true);
                        requiredPermissionDialog.show();
                        // isAdShowing also marks that a permission dialog is open; onResume uses
                        // it to close the dialog and build the pager once access is granted.
                        AppConfig.isAdShowing = true;

                        final TextView btn_cancel = (TextView) requiredPermissionDialog.findViewById(R.id.tv_ok);

                        btn_cancel.setOnClickListener(new PermissionCheckClickListener(this));

                    } else {

                        AppConfig.isAdShowing = true;
                        // permissionDialog was built in onCreate; the rate dialog is dismissed so
                        // the two do not stack.
                        permissionDialog.show();
                        if (rateDialog != null) {
                            rateDialog.dismiss();
                        }
                        final ImageView img_close = (ImageView) permissionDialog.findViewById(R.id.img_close);
                        final TextView tv_setting = (TextView) permissionDialog.findViewById(R.id.tv_setting);

                        // The close icon uses CancelExitClickListener, and the settings button
                        // uses PermissionSettingsClickListener, which is given this dialog.
                        img_close.setOnClickListener(new CancelExitClickListener(this));
                        tv_setting.setOnClickListener(new PermissionSettingsClickListener(this, permissionDialog));
                    }

                }
        }
    }


    @Override
    public void onResume() {
        super.onResume();


        // Runs when the user comes back with storage granted while a permission dialog was
        // flagged, for example after enabling access in app settings. Whichever dialog is still
        // showing is closed and the pager is built.
        if (permissionAlreadyGranted() && AppConfig.isAdShowing) {
            if (permissionDialog != null) {
                if (permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                    try {
                        viewPager.setOffscreenPageLimit(3);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setOnTouchListener(new ResumeTouchBlocker());
                        setupViewPager(viewPager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (requiredPermissionDialog != null) {
                if (requiredPermissionDialog.isShowing()) {
                    requiredPermissionDialog.dismiss();
                    try {

                        viewPager.setOffscreenPageLimit(3);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setOnTouchListener(new ResumeFallbackTouchBlocker());
                        setupViewPager(viewPager);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Cleared so that later resumes do not repeat the dismissal and pager setup.
            AppConfig.isAdShowing = false;
        }
        Log.d("video_music_player--","Act_Main_onResume");
        Utils2.logAnalyticsEvent(MyApp.analytics,"Act_Main_onResume","Act_Main_onResume");

        // Same as onPause: while the exit dialog is up, AppOpen_Manager_New.isShowingAd is kept
        // true.
        if (exitDialogView != null) {
            if (exitDialogView.isShowing()) {
                AppOpen_Manager_New.isShowingAd = true;
            }
        }

        // With isPaused false, an exit interstitial that finishes loading is shown;
        // ExitInterstitialLoader reads this flag.
        AppConfig.isPaused = false;

        // Update availability is checked on every resume through AppUpdateResumeListener, in
        // addition to the check started in onCreate.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateResumeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize preferences and load the theme
        prefs = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        // setTheme has to run before setContentView so the style applies to the inflated views.
        // The key defaults to the literal string null, which maps to them_0, and a value matching
        // none of the names leaves the activity's declared theme in place.
        themeName = prefs.getString("prefSyncFrequency3", "null");

        if (themeName.equals("null"))
            setTheme(R.style.them_0);
        else if (themeName.equals("theme10"))
            setTheme(R.style.them_10);
        else if (themeName.equals("theme11"))
            setTheme(R.style.them_11);
        else if (themeName.equals("theme12"))
            setTheme(R.style.them_12);
        else if (themeName.equals("theme1"))
            setTheme(R.style.them_1);
        else if (themeName.equals("theme2"))
            setTheme(R.style.them_2);
        else if (themeName.equals("theme3"))
            setTheme(R.style.them_3);
        else if (themeName.equals("theme4"))
            setTheme(R.style.them_4);
        else if (themeName.equals("theme5"))
            setTheme(R.style.them_5);
        else if (themeName.equals("theme6"))
            setTheme(R.style.them_6);
        else if (themeName.equals("theme7"))
            setTheme(R.style.them_7);
        else if (themeName.equals("theme8"))
            setTheme(R.style.them_8);

        setContentView(R.layout.activity_main);

        Log.d("video_music_player--","Main_Act_oncreate");
        MyApp.analytics.logEvent("Main_Act_oncreate", new Bundle());
        YandexMetrica.reportEvent("Main_Act_oncreate");

        // themes

        relBackground = findViewById(R.id.rel_main_bg);
        // The same key is read again to choose the background: theme_color for the default, one
        // drawable for each named theme, and no change for an unknown name.
        prefs = getSharedPreferences("shared_ppreferences", MODE_PRIVATE);
        themeName = prefs.getString("prefSyncFrequency3", "null");

        if (themeName.equals("null")) {
            relBackground.setBackgroundColor(getResources().getColor(R.color.theme_color));
        } else if (themeName.equals("theme10")) {
            relBackground.setBackgroundResource(R.drawable.theme_plan_1_bg);
        } else if (themeName.equals("theme11")) {
            relBackground.setBackgroundResource(R.drawable.theme_plan_2_bg);
        } else if (themeName.equals("theme12")) {
            relBackground.setBackgroundResource(R.drawable.theme_plan_3_bg);
        } else if (themeName.equals("theme1")) {
            relBackground.setBackgroundResource(R.drawable.theme_1_bg);
        } else if (themeName.equals("theme2")) {
            relBackground.setBackgroundResource(R.drawable.theme_2_bg);
        } else if (themeName.equals("theme3")) {
            relBackground.setBackgroundResource(R.drawable.theme_3_bg);
        } else if (themeName.equals("theme4")) {
            relBackground.setBackgroundResource(R.drawable.theme_4_bg);
        } else if (themeName.equals("theme5")) {
            relBackground.setBackgroundResource(R.drawable.theme_5_bg);
        } else if (themeName.equals("theme6")) {
            relBackground.setBackgroundResource(R.drawable.theme_6_bg);
        } else if (themeName.equals("theme7")) {
            relBackground.setBackgroundResource(R.drawable.theme_7_bg);
        } else if (themeName.equals("theme8")) {
            relBackground.setBackgroundResource(R.drawable.theme_8_bg);
        }

        if (AppConfig.isActive) {
            boolean searching = AppConfig.isSearching;
        }
        // Reset on each creation; showExitDialog, onPause, onResume and the openFromBackground
        // path set it back to true.
        AppOpen_Manager_New.isShowingAd = false;
        // A new AppOpen_Manager_New is created only when no app-open ad is held and the
        // application instance exists.
        if (AppOpen_Manager_New.appOpenAd == null && MyApp.getInstance() != null) {
            new AppOpen_Manager_New(MyApp.getInstance());
        }

        // Both must be looked up before Google_Adaptive_Banner runs, because it adds its AdView to
        // bannerLayout and clears bannerText on load.
        bannerLayout = findViewById(R.id.ll_banner);
        bannerText = findViewById(R.id.banner_txt);
        // Load Google Ads first
        Google_Adaptive_Banner(AppConfig.adBanner24);

        // First-run defaults, written once: the prefIsAlreadyOpened flag is stored first and keeps
        // this block from running on later launches.
        if (!getBooleanPrefs(MainActivity.this, "prefIsAlreadyOpened")) {

            setBooleanPrefs(MainActivity.this, "prefIsAlreadyOpened", true);

            setStringPrefs(MainActivity.this, "prefScreenRatio", "BEST FIT");
            setStringPrefs(MainActivity.this, "prefSleep", "Off");
            setBooleanPrefs(MainActivity.this, "prefIsLastPlayVisible", true);
            setBooleanPrefs(MainActivity.this, "prefIsPlayerAutoPlay", true);

            setIntPrefs(MainActivity.this, "prefScreenOrientation", 0);
            setIntPrefs(MainActivity.this, "prefVideoSortBy", 3);
            setIntPrefs(MainActivity.this, "prefFolderSortBy", 0);
            setIntPrefs(MainActivity.this, "prefViewAs", 0);

            setBooleanPrefs(MainActivity.this, "prefIsReverseAll", false);
            setBooleanPrefs(MainActivity.this, "prefIsRateUsDone", false);

            setIntPrefs(MainActivity.this, "prefVideoBrightness", 80);
            setFloatPrefs(MainActivity.this, "prefRateUs", 0.0F);

        }

        videoList = new ArrayList<>();
        new ArrayList<VideoModel>();

        // Bottom bar containers, icons and labels, used by the click handlers and the page
        // listener to mark the selected tab.
        videoTabContainer = findViewById(R.id.lin_video);
        musicTabContainer = findViewById(R.id.lin_music);
        downloadTabContainer = findViewById(R.id.lin_download);
        themeTabContainer = findViewById(R.id.lin_theme);
        settingTabContainer = findViewById(R.id.lin_setting);


        imgVideo = findViewById(R.id.img_video);
        imgMusic = findViewById(R.id.img_music);
        imgDownload = findViewById(R.id.img_downl);
        imgTheme = findViewById(R.id.img_theme);

        imgSetting = findViewById(R.id.img_setting);

        txtSetting = findViewById(R.id.txt_setting);
        txtVideo = findViewById(R.id.txt_video);
        txtMusic = findViewById(R.id.txt_music);
        txtDownload = findViewById(R.id.txt_downl);
        txtTheme = findViewById(R.id.txt_theme);


        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);


        // Five tabs, one for each of the five pages setupViewPager adds at indexes 0 to 4.
        tabLayout.addTab(tabLayout.newTab().setText("Video"));
        tabLayout.addTab(tabLayout.newTab().setText("Music"));
        tabLayout.addTab(tabLayout.newTab().setText("Download"));
        tabLayout.addTab(tabLayout.newTab().setText("Theme"));
        tabLayout.addTab(tabLayout.newTab().setText("saved"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // The settings-path permission dialog is built once here without cancel support and is
        // shown later from onRequestPermissionsResult.
        UiHelpers.setWindowBackgroundColor(0, (permissionDialog = new Dialog(MainActivity.this, R.style.dialog_theme)).getWindow());
        permissionDialog.setContentView(R.layout.dialog_request_permission);
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);

        // Starts an update check on creation and registers updateListener, which onStop
        // unregisters.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                new AppUpdateStartListener(this)
        );

        appUpdateManager.registerListener(updateListener);

        Log.d("video_music_player--","Act_Main_exitDialog");
        MyApp.analytics.logEvent("Act_Main_exitDialog", new Bundle());
        YandexMetrica.reportEvent("Act_Main_exitDialog");

        // The exit dialog is built once and reused: a full-screen window with its content at the
        // bottom, cancelable, and with a custom window animation.
        UiHelpers.setWindowBackgroundColor(0, (exitDialogView = new Dialog(MainActivity.this)).getWindow());
        exitDialogView.setContentView(R.layout.dialog_exit);
        exitDialogView.getWindow().setGravity(Gravity.BOTTOM);
        exitDialogView.setCancelable(true);
        exitDialogView.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        exitDialogView.getWindow().getAttributes().windowAnimations = R.style.dialog_theme1;

        // Ad containers inside the exit dialog, looked up once for loadExitBanner and for the
        // Facebook banner below.
        bannerContainer = exitDialogView.findViewById(R.id.google_banner);
        fbAdContainer = exitDialogView.findViewById(R.id.fb_ad_rectangle);
        ImageView imgNo = exitDialogView.findViewById(R.id.img_no);
        LinearLayout btnYes = exitDialogView.findViewById(R.id.btn_yes);
        LinearLayout linRate = exitDialogView.findViewById(R.id.lin_rate);

        // Facebook banner in the exit dialog
        if (AppConfig.isNetworkAvailable(this)) {

            // The Facebook banner is requested only if the network is up at creation time. It uses
            // AppConfig.nativeAdKey as the placement ID and a 90 dp high banner.
            String nativeAdKey = AppConfig.nativeAdKey;
            Log.d("logAdLoadError", "ads_key: " + nativeAdKey);


            fbAdView = new com.facebook.ads.AdView(
                    this,
                    nativeAdKey,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_90
            );
            fbAdContainer.addView(fbAdView);


            FacebookAdListener onAdLoadCallback = new FacebookAdListener(
                    this
            );


            com.facebook.ads.AdView.AdViewLoadConfig loadConfig = fbAdView.buildLoadAdConfig()
                    .withAdListener(onAdLoadCallback)
                    .build();

            fbAdView.loadAd(loadConfig);

        }


        // Each exit dialog button gets its own listener for rating, dismissing and confirming the
        // exit; AdCancelListener runs when the dialog is cancelled, for example with back.
        linRate.setOnClickListener(new RateClickListener(this, exitDialogView));
        imgNo.setOnClickListener(new DismissExitClickListener(this));
        btnYes.setOnClickListener(new ExitClickListener(this));
        exitDialogView.setOnCancelListener(new AdCancelListener());

        // With storage access the pager is built at once; otherwise building waits for the
        // permission result, onResume or onActivityResult.
        if (permissionAlreadyGranted()) {
            setupViewPager(viewPager);

        } else {
            // Setting isRunning before the request makes the launch counting below skip this run,
            // so a launch that asked for permission never raises the rate prompt.
            AppConfig.isRunning = true;
            requestStoragePermissions();
        }

        // Runs in both branches. Without an adapter yet, the TabLayout is linked to an empty
        // pager, and the permission paths repeat this after setting one.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnTouchListener(new CreateTouchBlocker());

        // Relaunch from the background: the extras are copied into a player intent and this
        // activity finishes. finish does not end onCreate, so the rest of the setup below still
        // runs before the activity closes.
        if (getIntent().hasExtra("openFromBackground")) {
            // AppConfig.isRefreshing chooses open_with_VideoPlayerActivity over
            // VideoPlayerActivity and is cleared once used.
            boolean refreshing = AppConfig.isRefreshing;
            AppOpen_Manager_New.isShowingAd = true;
            if (refreshing) {

                Intent intent1 = new Intent(MainActivity.this, open_with_VideoPlayerActivity.class);
                intent1.putExtra("path", getIntent().getStringExtra("path"));
                intent1.putExtra("name", getIntent().getStringExtra("name"));
                // Missing position and seekPosition extras become 0.
                intent1.putExtra("position", getIntent().getIntExtra("position", 0));
                intent1.putExtra("seekPosition", getIntent().getIntExtra("seekPosition", 0));
                intent1.putExtra("openFromBackground", true);


                // dirId is passed on only when VideoPlayerActivity.whereFrom is 2.
                if (VideoPlayerActivity.whereFrom == 2) {
                    intent1.putExtra("dirId", getIntent().getStringExtra("dirId"));
                    Log.d("oooooo---", "str-mBucketIdmBucketIdmBucketId---" + "dirId");
                }

                startActivity(intent1);
                AppConfig.isRefreshing = false;
            } else {
                Intent intent1 = new Intent(MainActivity.this, VideoPlayerActivity.class);
                intent1.putExtra("path", getIntent().getStringExtra("path"));
                intent1.putExtra("name", getIntent().getStringExtra("name"));
                intent1.putExtra("position", getIntent().getIntExtra("position", 0));
                intent1.putExtra("seekPosition", getIntent().getIntExtra("seekPosition", 0));
                intent1.putExtra("openFromBackground", true);
                if (VideoPlayerActivity.whereFrom == 2) {
                    intent1.putExtra("dirId", getIntent().getStringExtra("dirId"));
                }
                startActivity(intent1);
            }
            finish();
        }

        // Each tab click goes through InterstitialAdHelper.loadInterstitial, and the page switch
        // and tab styling happen only in its Close_IsAds callback. setCurrentItem also fires
        // onPageSelected from setupViewPager, which applies the same styling, so the two places
        // must change together.
        videoTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialAdHelper.loadInterstitial(MainActivity.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        viewPager.setCurrentItem(0);
                        findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);

                        // Set text color and icons for the selected tab (Video tab)
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtVideo);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                        txtSetting.setTextColor(getResources().getColor(R.color.tab_text_gry));

                        // Icon updates are wrapped so that a failing resource cannot stop the
                        // handler after the page has already switched.
                        try {
                            // Update the icons for the video tab
                            imgVideo.setImageResource(R.drawable.vm_ic_video_selected);
                            imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                            imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                            imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                            imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        // Music tab: same flow for page 1, except that the quick controls stay visible.
        musicTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialAdHelper.loadInterstitial(MainActivity.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        viewPager.setCurrentItem(1);

                        // If the bottom controls exist and no track is loaded, the open panel is
                        // hidden along with them; otherwise they are shown.
                        if (Frag_BottomControls.root_view != null) {
                            if (!slidingPanel.isPanelHidden() && MusicPlayerClass.getTrackName() == null) {
                                slidingPanel.hidePanel();
                                Frag_BottomControls.root_view.setVisibility(View.GONE);
                            } else {
                                Frag_BottomControls.root_view.setVisibility(View.VISIBLE);
                            }
                        }
                        findViewById(R.id.quickcontrols_container).setVisibility(View.VISIBLE);


                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtMusic);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                        txtSetting.setTextColor(getResources().getColor(R.color.tab_text_gry));

                        try {
                            imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                            imgMusic.setImageResource(R.drawable.vm_ic_music_selected);
                            imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                            imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                            imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        });
        // Download tab, page 2; quick controls are hidden.
        downloadTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialAdHelper.loadInterstitial(MainActivity.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        viewPager.setCurrentItem(2);
                        findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtDownload);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                        txtSetting.setTextColor(getResources().getColor(R.color.tab_text_gry));

                        try {
                            imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                            imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                            imgDownload.setImageResource(R.drawable.vm_ic_download_selected);
                            imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                            imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
        // Theme tab, page 3; quick controls are hidden.
        themeTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialAdHelper.loadInterstitial(MainActivity.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        viewPager.setCurrentItem(3);
                        findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtTheme);
                        txtSetting.setTextColor(getResources().getColor(R.color.tab_text_gry));

                        try {
                            imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                            imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                            imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                            imgTheme.setImageResource(R.drawable.vm_ic_themes_selected);
                            imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Settings tab, page 4; quick controls are hidden.
        settingTabContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterstitialAdHelper.loadInterstitial(MainActivity.this, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                    @Override
                    public void Close_IsAds() {
                        viewPager.setCurrentItem(4);
                        findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                        ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                        txtSetting.setTextColor(getResources().getColor(R.color.white));

                        try {
                            imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                            imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                            imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                            imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                            imgSetting.setImageResource(R.drawable.vm_ic_setting_selected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        // From here on, the static prefs field points at my_pref1, which holds the launch counter
        // int_value and the bool_value flag.
        prefs = getSharedPreferences("my_pref1", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        launchCount = prefs.getInt("int_value", 0);
        secondTimeFlag = prefs.getBoolean("bool_value", false);

        getSharedPreferences("my_pref1", Context.MODE_PRIVATE);

        // Launches are counted only while bool_value is false and no permission flow has set
        // AppConfig.isRunning. Starting from 0, the first counted launch stores 1. The second
        // stores 2, sets bool_value and checks the prompt, after which counting stops.
        if (!AppConfig.isRunning) {
            if (!secondTimeFlag) {
                launchCount++;
                Log.d("aaaaaaaaaaaa", "==second_time===int_value==" + launchCount);

                prefsEditor.putInt("int_value", launchCount);
                prefsEditor.apply();
            }
            Log.d("aaaaaaaaaaaa", "==second_time=====" + !secondTimeFlag);
            Log.d("aaaaaaaaaaaa", "==int_value111====" + launchCount);

            // The rate prompt is considered only on this one launch.
            if (launchCount == 2 && !secondTimeFlag) {
                Log.d("aaaaaaaaaaaa", "==3333=====");
                prefsEditor.putBoolean("bool_value", true);
                prefsEditor.apply();

                // If a rating was submitted once before (rateonetime), the prompt is repeated
                // unless exitFullStatus is set; otherwise AppConfig.isSelectAll must also be
                // false. In every case storage access must be granted and the permission dialog
                // closed.
                if (PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("rateonetime", false)) {

                    if (!PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false)) {
                        if (permissionAlreadyGranted()) {
                            if (!permissionDialog.isShowing())
                                showRateDialog();

                        }

                    }
                } else {
                    if (!AppConfig.isSelectAll) {
                        if (!PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false)) {
                            if (permissionAlreadyGranted()) {
                                if (!permissionDialog.isShowing())
                                    showRateDialog();

                            }

                        }

                    }
                }

            }

        }
        // Initialize SlidlePanelLayout
        slidingPanel = findViewById(R.id.sliding_layout);

        MusicPlayerClass.getTrackName();

        // Quick controls start hidden; onMetaChanged, the music tab and selecting page 1 make them
        // visible.
        findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);

        // setPanelSlideListeners comes from the base class and must follow the slidingPanel
        // lookup.
        setPanelSlideListeners(slidingPanel);

        RelativeLayout contentRoot = findViewById(R.id.content_root);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The cast mini controller is inflated without a parent and added to content_root at
        // wrap_content size; a click on it opens the Cast framework's ExpandedControllerActivity.
        View castView = LayoutInflater.from(this)
                .inflate(R.layout.music_fragment_cast_mini_controller, null);
        contentRoot.addView(castView, params);
        findViewById(R.id.castMiniController).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, ExpandedControllerActivity.class));
                    }
                }
        );

        FragmentLoadTask fragmentLoadTask = new FragmentLoadTask();
        fragmentLoadTask.execute("");

        Log.d("video_music_player--","Act_Main_oncreate");

        Utils2.logAnalyticsEvent(MyApp.analytics,"Act_folder_video_onBack","Act_folder_video_onBack");


    }

    /**
     * Builds a new adapter with the five pages, whose order fixes the indexes used everywhere
     * else: 0 video, 1 music, 2 downloads, 3 theme, 4 settings. It runs from onCreate and from
     * each permission path. Each call adds another page listener, because addOnPageChangeListener
     * does not replace earlier ones, and every listener applies the same styling.
     */
    public void setupViewPager(ViewPager viewPager) {

        Log.d("video_music_player--","Main_Act_set_vp");
        MyApp.analytics.logEvent("Main_Act_set_vp", new Bundle());
        YandexMetrica.reportEvent("Main_Act_set_vp");

        // The adapter uses the support fragment manager, and a fresh set of fragment instances is
        // created on each call.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new VideoMainFragment(), "Video");
        adapter.addFragment(new Frag_MainMusic(), "Music");
        adapter.addFragment(new DownloadFragment(), "Downloads");
        adapter.addFragment(new ThemeFragment(), "Theme");
        adapter.addFragment(new SettingsFragment(), "Settings");

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtVideo);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtSetting);

                    imgVideo.setImageResource(R.drawable.vm_ic_video_selected);
                    imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                    imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                    imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                    imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);
                    return;
                } else if (position == 1) {
                    findViewById(R.id.quickcontrols_container).setVisibility(View.VISIBLE);

                    // Same rule as the music tab click: with no track loaded, the panel and the
                    // bottom controls are hidden.
                    if (Frag_BottomControls.root_view != null) {
                        if (!slidingPanel.isPanelHidden() && MusicPlayerClass.getTrackName() == null) {
                            slidingPanel.hidePanel();
                            Frag_BottomControls.root_view.setVisibility(View.GONE);
                        } else {
                            Frag_BottomControls.root_view.setVisibility(View.VISIBLE);
                        }
                    }

                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtMusic);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtSetting);


                    imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                    imgMusic.setImageResource(R.drawable.vm_ic_music_selected);
                    imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                    imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                    imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);
                    return;
                } else if (position == 2) {
                    findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);

                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtDownload);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtSetting);

                    imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                    imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                    imgDownload.setImageResource(R.drawable.vm_ic_download_selected);
                    imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                    imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);
                    return;
                } else if (position == 3) {
                    findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtTheme);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtSetting);

                    imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                    imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                    imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                    imgTheme.setImageResource(R.drawable.vm_ic_themes_selected);
                    imgSetting.setImageResource(R.drawable.vm_ic_setting_unselected);

                    return;
                } else if (position == 4) {
                    findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);

                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtVideo);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtMusic);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtDownload);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.tab_text_gry, txtTheme);
                    ColorHelper.setTextColorRes(MainActivity.this, R.color.white, txtSetting);

                    imgVideo.setImageResource(R.drawable.vm_ic_video_unselected);
                    imgMusic.setImageResource(R.drawable.vm_ic_music_unselected);
                    imgDownload.setImageResource(R.drawable.vm_ic_download_unselected);
                    imgTheme.setImageResource(R.drawable.vm_ic_themes_unselected);
                    imgSetting.setImageResource(R.drawable.vm_ic_setting_selected);

                    return;
                } else {
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Loads the main screen banner for the given unit and retries once with AppConfig.adBanner5 if
     * it fails. Each call creates a new AdView and adds it to bannerLayout.
     */
    public void Google_Adaptive_Banner(String adunit) {
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(adunit);

        bannerLayout.addView(adView);

        Bundle extras = new Bundle();

        // max_ad_content_rating is the AdMob network extra that caps ad content at
        // AppConfig.ratingCode.
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // Width in dp is widthPixels divided by density, truncated: 1080 px at density 2.75 gives
        // 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Inline adaptive size for that width, with a height cap of 100 dp.
        AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 100);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerText.setText("");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // The static flag allows a single fallback: if the fallback also fails, nothing
                // more is tried.
                if (!bannerFallbackUsed) {
                    bannerFallbackUsed = true;
                    Google_Adaptive_Banner(AppConfig.adBanner5); // fallback ad
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume by keeping AppOpen_Manager_New.isShowingAd true while the exit dialog
        // is up.
        if (exitDialogView != null) {
            if (exitDialogView.isShowing()) {
                AppOpen_Manager_New.isShowingAd = true;
            }
        }


        // While this is true, an exit interstitial that finishes loading is not shown; its loading
        // dialog is dismissed instead.
        AppConfig.isPaused = true;


    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registerListener in onCreate.
        appUpdateManager.unregisterListener(updateListener);
    }

    @Override
    public void restartLoader() {
        // Passes the call to every non-null registered listener, in list order.
        for (MusicStateListener listener : musicStateListeners) {
            if (listener != null) {
                listener.restartLoader();
            }
        }
    }

    @Override
    public void onPlaylistChanged() {
        // Passes the call on in the same way as restartLoader.
        for (MusicStateListener listener : musicStateListeners) {
            if (listener != null) {
                listener.onPlaylistChanged();
            }
        }
    }

    /**
     * Asks for both storage permissions with request code 11; the answer arrives later in
     * onRequestPermissionsResult.
     */
    public void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // Request permissions
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                11);
    }

    @Override
    public void ShowToast(Context context, String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View Layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.rel_toast));
        TextView text = Layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(Layout);
        toast.show();
    }

    /**
     * True only when both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are granted; if either
     * is missing, the result is false.
     */
    public boolean permissionAlreadyGranted() {
        int readPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Sets AppOpen_Manager_New.isShowingAd even when the dialog is already open, but shows the
     * dialog only if it is not, so repeated back presses do not stack it.
     */
    public void showExitDialog() {
        Log.d("video_music_player--","Act_Main_showExitDialog");
        Utils2.logAnalyticsEvent(MyApp.analytics,"Act_Main_showExitDialog","Act_Main_showExitDialog");



        AppOpen_Manager_New.isShowingAd = true;

        if (exitDialogView != null && !exitDialogView.isShowing()) {
            exitDialogView.show();
        }
    }

    /**
     * Builds a new rate dialog on each call, with three of five stars preselected, and shows it
     * after 500 ms if the rating state still allows it.
     */
    public void showRateDialog() {

        Log.d("video_music_player--","Act_Main_show_rate_dialog");
        MyApp.analytics.logEvent("Act_Main_show_rate_dialog", new Bundle());
        YandexMetrica.reportEvent("Act_Main_show_rate_dialog");


        // The dialog can be closed with back but not by touching outside it.
        UiHelpers.setWindowBackgroundColor(0, (rateDialog = new Dialog(MainActivity.this, R.style.dialog_theme)).getWindow());
        rateDialog.setContentView(R.layout.dialog_rate_us);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.setCancelable(true);

        rateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        final TextView submit = (TextView) rateDialog.findViewById(R.id.tvSubmit);
        final TextView cancel = (TextView) rateDialog.findViewById(R.id.tvRateshare);
        final ImageView no = (ImageView) rateDialog.findViewById(R.id.btn_no);
        final ImageView img_rate1 = (ImageView) rateDialog.findViewById(R.id.img_rate1);
        final ImageView img_rate2 = (ImageView) rateDialog.findViewById(R.id.img_rate2);
        final ImageView img_rate3 = (ImageView) rateDialog.findViewById(R.id.img_rate3);
        final ImageView img_rate4 = (ImageView) rateDialog.findViewById(R.id.img_rate4);
        final ImageView img_rate5 = (ImageView) rateDialog.findViewById(R.id.img_rate5);


        // Initial state: stars 1 to 3 selected, 4 and 5 not; the star listeners change only these
        // images.
        img_rate1.setImageResource(R.drawable.vm_ic_rate_1_selected);
        img_rate2.setImageResource(R.drawable.vm_ic_rate_2_selected);
        img_rate3.setImageResource(R.drawable.vm_ic_rate_3_selected);
        img_rate4.setImageResource(R.drawable.vm_ic_rate_4_unselected);
        img_rate5.setImageResource(R.drawable.vm_ic_rate_5_unselected);


        img_rate1.setOnClickListener(
                new RateOneStarListener(img_rate1, img_rate2, img_rate3, img_rate4, img_rate5)
        );

        img_rate2.setOnClickListener(
                new RateTwoStarListener(img_rate1, img_rate2, img_rate3, img_rate4, img_rate5)
        );

        img_rate3.setOnClickListener(
                new RateThreeStarListener(img_rate1, img_rate2, img_rate3, img_rate4, img_rate5)
        );

        img_rate4.setOnClickListener(
                new RateFourStarListener(img_rate1, img_rate2, img_rate3, img_rate4, img_rate5)
        );

        img_rate5.setOnClickListener(
                new RateFiveStarListener(img_rate1, img_rate2, img_rate3, img_rate4, img_rate5)
        );


        // tvRateshare shares the app: it sets AppConfig.isRated, closes the dialog and opens a
        // chooser with the share message and a store link built from the package name. Any
        // exception is swallowed.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    AppConfig.isRated = true;
                    rateDialog.dismiss();
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    String sub = AppConfig.appName;
                    String shareapp = getString(R.string.share_msg) + "\n\n";
                    String shareBody = shareapp + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    sendIntent.putExtra("android.intent.extra.TEXT", shareBody);
                    sendIntent.putExtra("android.intent.extra.SUBJECT", sub);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception E) {
                }
            }
        });
        // The first submit stores rateonetime and sets AppConfig.counter to 1, so the prompt can
        // come back. A submit when rateonetime is already stored sets AppConfig.isSelectAll and
        // exitFullStatus, and exitFullStatus stops every later prompt in onCreate and in the
        // delayed show.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.isRated = true;
                rateDialog.dismiss();


                if (PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("rateonetime", false)) {
                    AppConfig.isSelectAll = true;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    editor.putBoolean("exitFullStatus", true);
                    // commit writes synchronously, so the flag is stored before the store page is
                    // opened.
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    editor.putBoolean("rateonetime", true);
                    editor.commit();
                    AppConfig.counter = 1;

                }
                ShowToast(MainActivity.this, "Thanks for Rating Us");

                try {
                    String appPackageName = MyApp.getInstance().getApplicationContext().getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Close icon: sets AppConfig.isSelectAll, which keeps the prompt away as long as
        // rateonetime is unset.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.isRated = true;
                rateDialog.dismiss();
                AppConfig.isSelectAll = true;
            }
        });

        // Handler() binds to the calling thread's looper, here the main thread. The conditions are
        // read again when it runs, so a rating stored within the 500 ms, or a screen closed in
        // that time, prevents the show.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may close during the delay, and showing a dialog on a finished
                // activity's window fails, so the runnable returns early.
                if (isFinishing() || isDestroyed()) return;

                if (PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("rateonetime", false)) {

                    if (!PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false)) {

                        rateDialog.show();


                    }
                } else {
                    if (!AppConfig.isSelectAll) {
                        if (!PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false)) {
                            rateDialog.show();


                        }
                    }
                }

            }
        }, 500);
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then requests the exit interstitial for
     * AppConfig.adInterstitial7; ExitInterstitialLoader decides what happens when the request
     * completes.
     */
    public void showExitInterstitial() {


        Log.e("main_inter---","ShowExit_Inter:-----------origionalAdsshow----------------- "+InterstitialAdHelper.shownCount);
        Log.e("main_inter---","ShowExit_Inter:-----------ginter_Maxinteradsshow----------------- "+InterstitialAdHelper.showLimit);
        Log.e("main_inter---","ShowExit_Inter:-----------Ads_showintervaltime----------------- "+InterstitialAdHelper.cooldownActive);
        Log.e("main_inter---","ShowExit_Inter:-----------ads_click----------------- "+InterstitialAdHelper.skipCount);
        Log.e("main_inter---","ShowExit_Inter:-----------ginter_GapbetweenTwointer----------------- "+InterstitialAdHelper.requestThreshold);
        Log.e("main_inter---","ShowExit_Inter:-----------ginter_GapbetweenTwointer----------------- "+(InterstitialAdHelper.skipCount
                >InterstitialAdHelper.requestThreshold));
        Log.e("main_inter---","ShowExit_Inter:-----------load-----------"+AppConfig.adInterstitial7);

        Log.d("video_music_player--","Act_Main_exitDialog");
        MyApp.analytics.logEvent("Act_Main_exitDialog", new Bundle());
        YandexMetrica.reportEvent("Act_Main_exitDialog");


        exitDialog = new Dialog(MainActivity.this, R.style.dialog_theme);
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        UiHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());
        // Cannot be cancelled, so back cannot close it while the ad loads.
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.dialog_inter_ads);
        exitDialog.show();
        Log.d("Google_InterExit", "init-------");
        Bundle extras = new Bundle();


        // Same content-rating extra as the main banner.
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,
                        extras).build();
        InterstitialAd.load(this, AppConfig.adInterstitial7, adRequest, new ExitInterstitialLoader());
    }

    /**
     * Load callback of the exit interstitial; ExitInterstitialCallback reaches the activity
     * through mainActivity.
     */
    public final class ExitInterstitialLoader extends InterstitialAdLoadCallback {
        public final MainActivity mainActivity = MainActivity.this;

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("Google_InterExit", loadAdError.getMessage());
            boolean loading = interstitialLoading;

            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            showExitDialog();
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // A paused screen gets no full-screen ad, and only the loading dialog is closed;
            // otherwise the ad is shown over this activity.
            if (!AppConfig.isPaused) {

                Log.e("VideoPlayer_EVENT--","googleinter_show");
                if (interstitialAd != null) {
                    interstitialAd.show(MainActivity.this);
                }
            } else {
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
            Log.d("Google_InterExit", "loaded--------");
            boolean loading = interstitialLoading;
            // Set the fullscreen content callback
            interstitialAd.setFullScreenContentCallback(new ExitInterstitialCallback(this));
        }
    }

    @Override
    public void showCastMiniController() {
        findViewById(R.id.castMiniController).setVisibility(View.VISIBLE);
        findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
        slidingPanel.hidePanel();
    }

    @Override
    public void hideCastMiniController() {
        findViewById(R.id.castMiniController).setVisibility(View.GONE);
        findViewById(R.id.quickcontrols_container).setVisibility(View.GONE);
        slidingPanel.showPanel();
    }

    /**
     * Indefinite snackbar that stays until it is dismissed or its RESTART action, handled by
     * UpdateClickListener, is used.
     */
    public void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "App Update Alomost done.",
                Snackbar.LENGTH_INDEFINITE
        );

        snackbar.setAction("RESTART", new UpdateClickListener(this));

        snackbar.setActionTextColor(getResources().getColor(R.color.theme_color));
        snackbar.show();
    }


    /**
     * Notification channels exist only from Android 8.0 (API 26), so earlier versions do nothing.
     * The channel is silent, and creating it again with the same ID does not reset the user's
     * settings for it.
     */
    public void createBackNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("com.sample.video.playerNotificationServiceBack", "Playing Audio", NotificationManager.IMPORTANCE_DEFAULT);
            serviceChannel.setSound(null, null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    /**
     * Same as createBackNotificationChannel, but for the other service channel ID.
     */
    public void createNotificationChannel2() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("com.sample.video.playerNotificationService", "Playing Audio", NotificationManager.IMPORTANCE_DEFAULT);
            serviceChannel.setSound(null, null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FolderAdapter.deleteRequestCode && resultCode == RESULT_OK) {
            String name = AppConfig.appName;
            AppConfig.isDownloading = true;
            ShowToast(this, "Delete Successfully");
        }

        // If access is still missing, the permission request starts again, so the flow repeats
        // until the user grants access or leaves.
        if (requestCode == 101) {
            if (permissionAlreadyGranted()) {
                AppConfig.isRunning = true;
                ShowToast(this, "Permission granted Successfully");
                createNotificationChannel2();
                createBackNotificationChannel();

                try {
                    viewPager.setOffscreenPageLimit(3);
                    tabLayout.setupWithViewPager(viewPager);
                    viewPager.setOnTouchListener(new ActivityResultTouchBlocker());
                    setupViewPager(viewPager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            requestStoragePermissions();
        }
        if (requestCode == SongsList_adapter.REQUEST_CODE_DELETE_MUSIC && resultCode == RESULT_OK) {
            ShowToast(this, "Delete Successfully");
            SongsList_adapter songsListAdapter = SongsList_adapter.songsListAdapter;
            // The static adapter may be null if the music list was never created.
            if (songsListAdapter != null) {
                songsListAdapter.remove_model(AppConfig.currentIndex);
            }
        }
    }

    /**
     * Pager adapter over two parallel lists: the fragment and the title at index i belong
     * together, and addFragment keeps them in step. getItem and getPageTitle throw
     * IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    public final class FragmentTabAdapter extends FragmentPagerAdapter {

        public final ArrayList<Fragment> fragments1 = new ArrayList<>();
        public final ArrayList<String> fragmentsTitles1 = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments1.get(position);
        }

        @Override
        public int getCount() {
            return fragments1.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments1.add(fragment);
            fragmentsTitles1.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentsTitles1.get(position);
        }
    }
}
