/*
 * Keeps one app open ad for the whole process and shows it when the app comes back to the
 * foreground. The constructor registers the same object for per-activity callbacks and for
 * process-wide start events. The activity callbacks record which activity to show on, and the
 * start events arrive at onStart. onStart either shows the stored ad, if one is loaded and under
 * four hours old, or starts a load through fetchAd. The load callback stores the ad in the static
 * field and stamps loadTime, which isAdAvailable then checks. A failed load triggers one more load
 * from a second ad unit, guarded by a static flag.
 */
package com.zenlavex.hdplayer.mp4player.ads;

import app.util.Utils2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

import app.config.AppConfig;

import app.ads2.AppOpenAdCallback;

public class AppOpen_Manager_New implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares this one loaded ad; it is null until a load succeeds.
     */
    public static AppOpenAd appOpenAd = null;
    /**
     * Time in milliseconds since the epoch at which the current ad finished loading; isAdAvailable
     * compares it against the four-hour limit.
     */
    public long loadTime = 0;
    /**
     * This class only reads it: onStart skips showing while it is true.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback = null;
    public MyApp app;
    /**
     * Set once the first failed load has started the backup load; nothing in this class clears it.
     */
    public static boolean hasRetriedLoad = false;

    /**
     * Last activity that was started or resumed, which is the target for show(); any activity
     * being destroyed sets it back to null.
     */
    public Activity currentActivity;


    /**
     * Subscribes this object to every activity's lifecycle and to the process lifecycle; the init
     * event is logged only when MyApp.analytics is already set.
     */
    public AppOpen_Manager_New(MyApp myApplication) {
        Log.d("VMP_appopen----", "callll");
        this.app = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (MyApp.analytics != null) {
            Log.e("VMP_appopen----", "VMP_appopen_init");
            Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_init", "VMP_appopen_init");
        }

    }

    /**
     * Returns at once when a fresh ad is already held, so repeated foreground events do not stack
     * loads; otherwise it builds a new callback and requests an ad from the unit id in gglappopen.
     */
    public final void fetchAd(String gglappopen) {
        if (isAdAvailable()) {
            return;
        }

        if (MyApp.analytics != null) {
            Log.e("VMP_appopen----", "VMP_appopen_fetch_ad");
            Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_fetch_ad", "VMP_appopen_fetch_ad");

        }

        // Rebuilt on every call, so the field always refers to the callback of the latest request.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // Writes the static field rather than the parameter, so that isAdAvailable and
                // onStart see the new ad.
                AppOpen_Manager_New.appOpenAd = appOpenAd;
                loadTime = (new Date()).getTime();
                if (MyApp.analytics != null) {
                    Log.e("VMP_appopen----", "VMP_appopen__ad_loaded");
                    Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen__ad_loaded", "VMP_appopen__ad_loaded");

                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // retry once with the backup ad unit
                if (!hasRetriedLoad) {
                    hasRetriedLoad = true;
                    // Goes back through fetchAd with the backup unit; because hasRetriedLoad is
                    // already true, a second failure only logs.
                    fetchAd(AppConfig.adAppOpen8);
                }
                if (MyApp.analytics != null) {
                    Log.e("bnu1", "appopen__failed_load" + loadAdError.getCode());
                    // The error code is appended to the event name, so each code is counted as a
                    // separate event: for example, code 3 gives VMP_appopen__failed_load3.
                    MyApp.analytics.logEvent("VMP_appopen__failed_load" + loadAdError.getCode(), new Bundle());
                    YandexMetrica.reportEvent("VMP_appopen__failed_load" + loadAdError.getCode());
                }
            }
        };
        Bundle extras = new Bundle();
        // Passes the configured maximum content rating to the AdMob adapter as a network extra on
        // every request.
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);
        AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();;
        AppOpenAd.load(app, gglappopen, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    // a loaded ad is only used for four hours
    public final boolean isAdAvailable() {
        // Example: for an ad loaded at t=0, the check passes at t=14,399,999 ms; from t=14,400,000
        // ms on the ad counts as expired, and fetchAd will load a replacement.
        return appOpenAd != null && (new Date().getTime() - this.loadTime) < 14400000;
    }



    /**
     * Handler for the process reaching ON_START, that is, the app moving to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("VMP_appopen----", "Will show ad.");
            if (MyApp.analytics != null) {
                Log.e("VMP_appopen----", "VMP_appopen_show_ad_if");
                Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_show_ad_if", "VMP_appopen_show_ad_if");
            }
            AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
            Log.d("oooooo---", "show-11111---");
            // Shows on the activity last recorded by onActivityStarted or onActivityResumed.
            this.appOpenAd.show(currentActivity);
            this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        } else {
            Log.d("VMP_appopen----", "Can not show ad.");
            // Starts a load from the primary unit so that an ad is ready for the next foreground
            // event. When this branch ran only because isShowingAd is true, the ad is still
            // available and fetchAd returns without loading.
            fetchAd(AppConfig.adAppOpen7);
            if (MyApp.analytics != null) {
                Log.e("VMP_appopen----", "VMP_appopen_reload_ad");
                Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_reload_ad", "VMP_appopen_reload_ad");
            }
        }
        Log.d("VMP_appopen----", "onStart");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // isFloating stays false while an activity is in front; onActivityPaused sets it back to
        // true.
        AppConfig.isFloating = false;
        if (MyApp.analytics != null) {
            Log.e("VMP_appopen----", "VMP_appopen_Act_Resumed");
            Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_Act_Resumed", "VMP_appopen_Act_Resumed");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        AppConfig.isFloating = true;
        if (MyApp.analytics != null) {
            Log.e("VMP_appopen----", "VMP_appopen_Act_Paused");
            Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_Act_Paused", "VMP_appopen_Act_Paused");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed, so the manager does not keep a
        // finished activity.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

}
