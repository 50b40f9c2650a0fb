/*
 * Loads and shows the app open ad for the splash screen, keeping all state in static fields so the
 * static loadAd and showAdIfAvailable share it with the lifecycle callbacks. The constructor
 * stores itself in instance and subscribes to the activity and process lifecycles. Starting,
 * resuming or pausing an activity updates currentActivity, and a pause also sets isPaused and
 * cancels any pending SplashRedirectTask. A successful load shows the ad at once if the splash has
 * not finished and no activity is paused. A failed load tries one backup unit, then schedules
 * SplashRedirectTask after 3.5 seconds to move on from the splash. A process ON_START before the
 * splash is done also tries to show.
 */
package com.zenlavex.hdplayer.mp4player.ads;

import app.util.Utils2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

import app.config.AppConfig;

import app.ads2.SplashAppOpenCallback;

public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static AppOpenAd appOpenAd = null;
    /**
     * Set just before AppOpenAd.load and cleared in both load callbacks, so loadAd ignores calls
     * while a request is in flight.
     */
    public static boolean isLoading = false;
    /**
     * This file only reads it: showAdIfAvailable refuses to show while it is true.
     */
    public static boolean isSplashShowingAd = false;
    public static long loadTime = 0;
    /**
     * True from onActivityPaused until the next onActivityResumed; both the load callback and
     * SplashRedirectTask skip their work while it is set.
     */
    public static boolean isPaused = false;
    /**
     * Set by the first load failure; the second failure goes to the delayed redirect instead of
     * starting another load.
     */
    public static boolean hasRetried = false;
    public static Activity currentActivity;
    public static MyApp app = null;
    /**
     * Reassigned to this object by the constructor, by onActivityCreated and by
     * onMoveToForeground; the static failure callback reaches handler and delayedTask through it.
     */
    public static SplashOpenAds instance = null;
    /**
     * Assigned only in the load failure path; onActivityPaused uses it together with handler to
     * cancel the pending redirect.
     */
    public SplashRedirectTask delayedTask;
    public Handler handler = null;


    /**
     * Records the given activity so that a load finishing before any activity callback still has a
     * target.
     */
    public SplashOpenAds(MyApp myApplication, Activity activity) {
        currentActivity = activity;
        instance = this;
        app = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        Log.e("cc_SplashAppOpen---", "call");
        Log.e("cc_SplashAppOpen---", "cc_Sopen_call");
        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_call", "cc_Sopen_call");
    }


    /**
     * Records activity as the show target even when it then returns early. It returns without a
     * request if one is already loading or a fresh ad is held. The callbacks use the activity
     * captured here for their null check and for the retry, but show on currentActivity.
     */
    public static void loadAd(Activity activity, String adUnitID) {
        currentActivity = activity;
        if (isLoading || isAdAvailable()) {
            return;
        }
        Log.e("cc_SplashAppOpen---", "........loadAd.......isAdAvailable..: " + !isAdAvailable()+"");
        Log.e("cc_SplashAppOpen---", "........loadAd.......splash_LoadingAd..: " + isLoading + "");
        isLoading = true;
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        Log.e("cc_SplashAppOpen---", "cc_Sopen_load_ad");
        MyApp.analytics.logEvent("cc_Sopen_load_ad", new Bundle());
        YandexMetrica.reportEvent("cc_Sopen_load_ad");
        Log.e("cc_SplashAppOpen---", ".......Constant.GOOGLE_APPOPEN........:" + adUnitID);

        AppOpenAd.load(app, adUnitID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {

                        appOpenAd = ad;
                        isLoading = false;
                        loadTime = (new Date()).getTime();
                        Log.e("cc_SplashAppOpen---", "cc_Sopen_adloaded");
                        MyApp.analytics.logEvent("cc_Sopen_adloaded", new Bundle());
                        YandexMetrica.reportEvent("cc_Sopen_adloaded");
                        Log.e("cc_SplashAppOpen---", "onAdLoaded----." + activity);
                        Log.e("cc_SplashAppOpen---", "Glob.online_splash_appopn----." + AppConfig.appRated);
                        // Shows from here only when appRated is not yes, the splash is not done,
                        // lastStatus is not yes, the captured activity is non-null, the ad is
                        // fresh and nothing is paused; otherwise the ad stays stored for
                        // showAdIfAvailable.
                        if (!AppConfig.appRated.matches("yes")) {

                            Log.e("cc_SplashAppOpen---", "splash_showed_value----." + SplashActivity.splashDone);
                            if (!SplashActivity.splashDone && !AppConfig.lastStatus.matches("yes")) {
                                if (activity != null) {
                                    if (isAdAvailable() && !isPaused) {
                                        Log.e("cc_SplashAppOpen---", "cc_Sopen_show_from_load");
                                        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_show_from_load", "cc_Sopen_show_from_load");
                                        showAdIfAvailable(currentActivity);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("bnu1", "cc_Sopen_FailedToLoad" + loadAdError.getCode());
                        // Cleared first so that the retry below is not rejected by the isLoading
                        // guard in loadAd.
                        isLoading = false;
                        Log.e("cc_SplashAppOpen---", "cc_Sopen_failed_load");
                        MyApp.analytics.logEvent("cc_Sopen_failed_load", new Bundle());
                        YandexMetrica.reportEvent("cc_Sopen_failed_load" + loadAdError.getCode());
                        // retry once with the backup ad unit, then leave the splash after a delay
                        if (!hasRetried) {
                            hasRetried = true;
                            // Going back through loadAd means a failure of this second request
                            // reaches the else branch.
                            loadAd(activity, AppConfig.adAppOpen6);
                        } else {
                            // The Handler and task are stored on the instance so onActivityPaused
                            // can cancel the redirect; a pause within the 3500 ms wait stops it.
                            SplashOpenAds.instance.handler = new Handler();
                            SplashOpenAds.instance.delayedTask = new SplashRedirectTask();
                            SplashOpenAds.instance.handler.postDelayed(SplashOpenAds.instance.delayedTask, 3500);
                        }
                    }
                });

    }

    /**
     * Checks in order: with no network it returns silently, with an ad already on screen it
     * returns, and with a missing or expired ad it starts a load from another unit and returns.
     * Only then does it show. For example, with an ad loaded five hours ago, loadAd runs, and its
     * success callback may call this method again.
     */
    public static void showAdIfAvailable(Activity activity) {
        Log.e("cc_SplashAppOpen---", "........isSplashShowingAd.........: " + isSplashShowingAd);
        Log.e("cc_SplashAppOpen---", "........isSplashShowingAd.......isAdAvailable..: " + !isAdAvailable()+"");
        if (!AppConfig.isNetworkAvailable(activity)) {

            return;
        }
        if (isSplashShowingAd) {
            Log.e("cc_SplashAppOpen---", "The app open ad is already showing.");
            return;
        }
        if (!isAdAvailable()) {
            loadAd(activity, AppConfig.adAppOpen5);
            return;
        }
        Log.d("cc_SplashAppOpen---", "Will show ad." + isPaused);
        Log.e("cc_SplashAppOpen---", "cc_Sopen_showif_avail");
        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_showif_avail", "cc_Sopen_showif_avail");
        // The callback is set before show() so that the dismissal and failure events of this
        // showing reach SplashAppOpenCallback.
        appOpenAd.setFullScreenContentCallback(new SplashAppOpenCallback(activity));
        Log.d("oooooo---", "show----");
        // Rewinds the splash animation to its first frame and holds it there while the ad covers
        // the screen.
        if (SplashActivity.lottieSplash != null) {
            SplashActivity.lottieSplash.pauseAnimation();
            SplashActivity.lottieSplash.setFrame(0);
        }
        // Cleared as the ad is shown; SplashRedirectTask sets it to true when it leaves the splash
        // without an ad.
        AppConfig.isAdLoaded = false;
        appOpenAd.show(activity);
    }

    // a loaded ad is only used for four hours
    public static boolean isAdAvailable() {
        // Same four-hour window, in milliseconds, as the manager: an ad loaded 3 h 59 min ago
        // passes, and one loaded 4 h ago fails.
        return (appOpenAd != null && appOpenAd != null && (new Date().getTime() - loadTime) < 14400000);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        instance = this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        if (activity != null) {

            Log.e("cc_SplashAppOpen---", "cc_Sopen_act_start");
            Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_act_start", "cc_Sopen_act_start");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Clearing the pause lets a later load callback or redirect task go ahead.
        isPaused = false;
        Log.e("cc_SplashAppOpen---", "cc_Sopen_Act_Resumed");
        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_Act_Resumed", "cc_Sopen_Act_Resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = activity;
        Log.e("cc_SplashAppOpen---", "onActivityPaused: " + delayedTask);
        isPaused = true;
        Log.e("cc_SplashAppOpen---", "onActivityPausedmHandler:::: " + handler);
        // Cancels a pending redirect, so that leaving the app during the 3.5 s wait does not start
        // the next screen in the background. The null checks matter because both fields stay null
        // until a second load failure.
        if (handler != null && delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
        Log.e("cc_SplashAppOpen---", "cc_Sopen_Act_Paused");
        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_Act_Paused", "cc_Sopen_Act_Paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e("cc_SplashAppOpen---", "onActivityStopped----.");
        Log.e("cc_SplashAppOpen---", "cc_Sopen_Act_stop");
        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_Act_stop", "cc_Sopen_Act_stop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.e("cc_SplashAppOpen---", "onActivityDestroyed----.");
        // Any destruction clears the target, so SplashRedirectTask does nothing until another
        // activity starts.
        currentActivity = null;
        Log.e("cc_SplashAppOpen---", "cc_Sopen_Act_Destroyed");
        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_Act_Destroyed", "cc_Sopen_Act_Destroyed");
    }

    /**
     * Runs when the process reaches ON_START. While the splash is not done, it tries to show the
     * ad or, lacking a fresh one, to load one; the second analytics event is skipped when
     * MyApp.analytics is null.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        Log.e("onResume", "onMoveToForeground: .........................");
        instance = this;
        if (!SplashActivity.splashDone) {
            Log.e("cc_SplashAppOpen---", "cc_Sopen_showif_moveto");
            Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_showif_moveto", "cc_Sopen_showif_moveto");
            showAdIfAvailable(currentActivity);
        }
        if (MyApp.analytics != null) {
            Log.e("cc_SplashAppOpen---", "cc_Sopen_moveto_fground");
            Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_moveto_fground", "cc_Sopen_moveto_fground");
        }
    }

    /**
     * Returns true only if both read and write external storage permissions are granted, where 0
     * is PackageManager.PERMISSION_GRANTED; an analytics event is logged on every call, whatever
     * the result.
     */
    public static boolean hasStoragePermissions(Context context) {
        Log.d("video_music_player--", "Act_permissionAlreadyGranted");
        MyApp.analytics.logEvent("Act_permissionAlreadyGranted", new Bundle());
        YandexMetrica.reportEvent("Act_permissionAlreadyGranted");
        int readPermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        int writePermission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");

        return readPermission == 0 && writePermission == 0;
    }

}
