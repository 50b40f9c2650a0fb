/*
 * Loads and shows AdMob interstitials under a frequency policy held in static fields, which are
 * shared with both full-screen callbacks. loadInterstitial first checks the show cap, the skip
 * counter and the cooldown, and may show a loading dialog. It then starts an asynchronous load,
 * and on success shows the ad with an InterstitialFullScreenCallback attached. A failed first unit
 * is retried once with AppConfig.adInterstitial6. Outcomes reach the caller through
 * CloseAdsListener.Close_IsAds, either directly or later from the full-screen callback.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.config.AppConfig;
import app.util.TextBuilder;
import app.util.UiHelpers;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.yandex.metrica.YandexMetrica;

public final class InterstitialAdHelper {

    /**
     * Set by either full-screen callback once an interstitial appears. Until then requests pass
     * through the skip counter; afterwards only the cooldown holds them back.
     */
    public static boolean adShown;
    /**
     * True for cooldownMillis after an interstitial is dismissed; while true, loadInterstitial
     * calls the listener and returns without loading.
     */
    public static boolean cooldownActive;
    /**
     * Calls skipped before the first request while no ad has been shown. With 5, calls one to five
     * raise skipCount to 1..5 and return; the sixth makes it 6 and loads.
     */
    public static int requestThreshold = 5;
    /**
     * Non-cancelable dialog shown only by type 0 calls; the load, show and failure paths close it
     * if it is showing.
     */
    public static Dialog loadingDialog;
    public static int skipCount = 0;
    /**
     * Cooldown length in milliseconds passed to CountDownTimer: 20_000 keeps cooldownActive true
     * for 20 seconds.
     */
    public static int cooldownMillis = 20_000;
    public static InterstitialAd interstitialAd;
    /**
     * Raised by both full-screen callbacks when an ad appears; once it equals showLimit (5),
     * loadInterstitial returns without loading.
     */
    public static int shownCount = 0;
    public static int showLimit = 5;
    /**
     * Listener of the latest call, overwritten on each loadInterstitial; the load and show
     * callbacks report through this field rather than the listener they were created with.
     */
    public static CloseAdsListener closeListener;

    /**
     * Callback invoked when ad flow finishes (success, failure, or cooldown).
     */
    public interface CloseAdsListener {
        void Close_IsAds();
    }

    /**
     * type 0 shows the loading dialog and, if the load fails, retries as type 1 with the second
     * unit; type 1 shows no dialog and, on failure, closes any dialog and calls the listener.
     * Example: adShown false, cooldown off, skipCount 5, so this call raises it to 6, which is
     * above 5, and a request is sent.
     */
    public static void loadInterstitial(Activity activity, String adUnitId, int type, CloseAdsListener listener) {
        Log.e("BM_HD_Camera", "googleinter_first_call");
        YandexMetrica.reportEvent("googleinter_first_call");
        MyApp.analytics.logEvent("googleinter_first_call", new Bundle());
        AppConfig.isSorted = true;
        closeListener = listener;

        // Exit if maximum number of ads shown
        if (shownCount == showLimit) {
            Log.e("BM_HD_Camera", "return init");
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            closeListener.Close_IsAds();
            AppOpen_Manager_New.isShowingAd = false;
            return;
        }

            if (!adShown) {
            skipCount++;

            // The cooldown is checked here too, though it only starts after an ad has been
            // dismissed, which also sets adShown.
            if (skipCount <= requestThreshold || cooldownActive) {
                listener.Close_IsAds();
                return;
            }

            // Only type 0 builds a dialog; a type 1 retry leaves the dialog from the type 0 call
            // on screen, and it is closed when the retry ends.
            if (type == 0) {
                loadingDialog = new Dialog(activity);
                UiHelpers.setWindowBackgroundColor(0, loadingDialog.getWindow());
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // setLayout takes pixels: a fixed width of 350, with the height wrapping the
                // layout.
                loadingDialog.getWindow().setLayout(350, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.setContentView(R.layout.dialog_inter_ads);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } else {
            if (cooldownActive) {
                listener.Close_IsAds();
                return;
            }

            if (type == 0) {
                loadingDialog = new Dialog(activity);
                UiHelpers.setWindowBackgroundColor(0, loadingDialog.getWindow());
                 loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.getWindow().setLayout(350, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingDialog.setContentView(R.layout.dialog_inter_ads);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        }

        Log.e("BM_HD_Camera", "googleinter_first_load");
        Log.e("BM_HD_Camera", "=====Google_inter_id=====" + adUnitId);

        Bundle extras = new Bundle();
        // Passed to the AdMob adapter as a network extra, limiting ads to the content rating in
        // AppConfig.ratingCode.
        extras.putString("max_ad_content_rating", AppConfig.ratingCode);

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // The load is asynchronous: the method returns at once, and one of the two callbacks below
        // runs later, using the captured activity and type.
        InterstitialAd.load(activity, adUnitId, request, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.e("BM_HD_Camera", "googleinter_first_load_sucess");
                YandexMetrica.reportEvent("googleinter_first_load_sucess");
                MyApp.analytics.logEvent("googleinter_first_load_sucess", new Bundle());

                Log.e("Activity_pause", "Activity_pause---'" + AppConfig.isFloating);

                // The ad is shown only while the app process is at least STARTED and no floating
                // player is on. Otherwise the dialog is closed, the ad stays in interstitialAd and
                // the caller goes on without it.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    if (!AppConfig.isFloating) {
                        Log.e("BM_HD_Camera", "googleinter_show");
                        YandexMetrica.reportEvent("googleinter_show");
                        MyApp.analytics.logEvent("googleinter_show", new Bundle());

                        // The cap is checked again because another ad may have been counted while
                        // this one was loading; the caller then goes on without the ad.
                        if (shownCount == showLimit) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            closeListener.Close_IsAds();
                            return;
                        }

                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // From here InterstitialFullScreenCallback counts the show, starts the
                            // cooldown on dismissal and calls closeListener.
                            interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback());
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            Log.e("akljshfcuah", "jhajhsdfVHNCsdnl'aHNSDFOBHASBN");
                        }
                        closeListener.Close_IsAds();
                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        Log.e("akljshfcuah", "jhajhsdfVHNCsdnl'aHNSDFOBHASBN");
                    }
                    closeListener.Close_IsAds();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("bnu1", TextBuilder.from("googleinter_firstad_fail").append(loadAdError.getCode()).toString());
                YandexMetrica.reportEvent("googleinter_firstad_fail");
                MyApp.analytics.logEvent("googleinter_firstad_fail", new Bundle());

                // Cleared so a failed load leaves no earlier ad in the shared field.
                interstitialAd = null;
                Log.e("BM_HD_Camera", TextBuilder.from("======inter_fail11===elsee==").append(type).toString());

                // A failed type 0 load calls this method again with type 1. That call runs the
                // cap, skip and cooldown checks again; before any ad has been shown it raises
                // skipCount once more, for example from 6 to 7, which still passes.
                if (type == 0) {
                    Log.e("BM_HD_Camera", TextBuilder.from("======googleInsterExtra===11c==").append(AppConfig.adInterstitial6).toString());
                    loadInterstitial(activity, AppConfig.adInterstitial6, 1, closeListener);
                } else if (type == 1) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    closeListener.Close_IsAds();
                }
            }
        });
    }

    /**
     * Each call starts a new timer, and only its onFinish matters, clearing the flag after
     * cooldownMillis; onTick does nothing.
     */
    public static void startCooldownTimer() {
        Log.e("BM_HD_Camera", "googleinter_timer start");
        YandexMetrica.reportEvent("googleinter_timer start");
        MyApp.analytics.logEvent("googleinter_timer", new Bundle());
        cooldownActive = true;

        new CountDownTimer(cooldownMillis, 1000) {
            public void onTick(long millisUntilFinished) { }

            public void onFinish() {
                Log.e("BM_HD_Camera", "timer stop");
                cooldownActive = false;
            }
        }.start();
    }
}
