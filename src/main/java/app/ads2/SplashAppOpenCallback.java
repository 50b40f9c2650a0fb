/*
 * Decides where the splash screen goes once its app-open ad ends. When the ad is dismissed or
 * fails to show, the held activity starts MainActivity if SplashOpenAds.hasStoragePermissions
 * passes, or Permission_Activity otherwise, and then finishes. The static flags
 * SplashActivity.splashDone and AppConfig.isSplashShown gate that jump: a true isSplashShown
 * suppresses one navigation and is reset to false instead. Dismissal navigates after a 50 ms
 * delay. Failure navigates at once, but only when SplashOpenAds is not paused and splashDone is
 * still false.
 */
package app.ads2;

import app.config.AppConfig;
import app.util.Utils2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.ads.SplashOpenAds;
import com.yandex.metrica.YandexMetrica;

public final class SplashAppOpenCallback extends FullScreenContentCallback {
    public final Activity activity;

    public SplashAppOpenCallback(Activity activity1) {
        this.activity = activity1;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        SplashOpenAds.appOpenAd = null;
        Log.e("cc_SplashAppOpen---", "onAdDismissedFullScreenContent.");
        Log.e(">>>>", "splash_close_time  " + AppConfig.showAdsFlag);
        // matches treats "yes" as a pattern over the whole string, so only the exact value "yes"
        // starts the interstitial cooldown.
        if (AppConfig.showAdsFlag.matches("yes")) {
            InterstitialAdHelper.startCooldownTimer();
        }
        AppConfig.isSearching = true;
        SplashOpenAds.isSplashShowingAd = true;
        Log.e("cc_SplashAppOpen---", "cc_Sopen_ad_closed");
        MyApp.analytics.logEvent("cc_Sopen_ad_closed", new Bundle());
        YandexMetrica.reportEvent("cc_Sopen_ad_closed");
        Log.e("pppppppppppp--", "-----333333333333----spalsh_noti-------" + AppConfig.isSplashShown);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Set before the check, so a later failure callback sees the splash as already
                // done.
                SplashActivity.splashDone = true;
                if (!AppConfig.isSplashShown) {
                    AppConfig.isAdLoaded = true;
                    Activity obj;
                    Class<?> cls;
                    // Both branches hand over the same activity; only the target class differs.
                    if (SplashOpenAds.hasStoragePermissions(SplashAppOpenCallback.this.activity)) {
                        obj = SplashAppOpenCallback.this.activity;
                        cls = MainActivity.class;
                    } else {
                        obj = SplashAppOpenCallback.this.activity;
                        cls = Permission_Activity.class;
                    }
                    Intent intent = new Intent(SplashAppOpenCallback.this.activity, cls);
                    obj.startActivity(intent);
                    SplashAppOpenCallback.this.activity.finish();
                    return;
                }
                // Navigation is skipped this once, and clearing the flag lets the next ad end
                // navigate.
                AppConfig.isSplashShown = false;
            }
        }, 50);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("bnu1", "onAdFailedToShowFullScreenContent: " + adError.getCode());
        SplashOpenAds.appOpenAd = null;
        SplashOpenAds.isSplashShowingAd = false;
        Log.e("cc_SplashAppOpen---", "cc_Sopen_failed_toshow");
        MyApp.analytics.logEvent("cc_Sopen_failed_toshow", new Bundle());
        // Only the Yandex event carries the error code; the analytics event name is fixed.
        YandexMetrica.reportEvent("cc_Sopen_failed_toshow" + adError.getCode());
        // The splashDone check stops a second navigation once this splash has already moved on.
        if (!SplashOpenAds.isPaused && !SplashActivity.splashDone) {
            SplashActivity.splashDone = true;
            if (!AppConfig.isSplashShown) {
                AppConfig.isAdLoaded = true;
                Activity obj;
                Class<?> cls;
                if (SplashOpenAds.hasStoragePermissions(this.activity)) {
                    obj = this.activity;
                    cls = MainActivity.class;
                } else {
                    obj = this.activity;
                    cls = Permission_Activity.class;
                }
                Intent intent = new Intent(this.activity, cls);
                obj.startActivity(intent);
                this.activity.finish();
                return;
            }
            AppConfig.isSplashShown = false;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.e("cc_SplashAppOpen---", "onAdShowedFullScreenContent.......");
        SplashOpenAds.isSplashShowingAd = true;
        AppConfig.isSearching = true;
        Log.e("cc_SplashAppOpen---", "cc_Sopen_Showed_full");
        Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_Showed_full", "cc_Sopen_Showed_full");
    }
}
