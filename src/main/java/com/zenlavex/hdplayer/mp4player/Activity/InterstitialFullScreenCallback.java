/*
 * Full-screen callback attached to interstitials shown by InterstitialAdHelper. It keeps the
 * helper's static counters and AppOpen_Manager_New.isShowingAd in step with what is on screen. The
 * end of the ad flow is reported through InterstitialAdHelper.closeListener. When the ad shows, it
 * is marked as seen, shownCount rises and skipCount resets. A dismissal starts the cooldown before
 * the listener runs. A failure to show closes the loading dialog and drops the ad before the
 * listener runs.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.os.Bundle;
import android.util.Log;

import app.util.TextBuilder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.yandex.metrica.YandexMetrica;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpen_Manager_New.isShowingAd = false;
        Log.e("BM_HD_Camera", "googleinter_firstad_dismiss");
        YandexMetrica.reportEvent("googleinter_firstad_dismiss");
        MyApp.analytics.logEvent("googleinter_firstad_dismiss", new Bundle());

        // Start cooldown timer to delay showing next interstitial
        InterstitialAdHelper.startCooldownTimer();
        // Runs after the timer has started, so a listener that asks for another ad right away
        // finds cooldownActive true and gets called back without a load.
        InterstitialAdHelper.closeListener.Close_IsAds();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("bnu1", TextBuilder.from("googleinter_firstad_fail").append(adError.getCode()).toString());
        YandexMetrica.reportEvent("googleinter_firstad_fail");
        MyApp.analytics.logEvent("googleinter_firstad_fail", new Bundle());

        if (InterstitialAdHelper.loadingDialog != null && InterstitialAdHelper.loadingDialog.isShowing()) {
            InterstitialAdHelper.loadingDialog.dismiss();
        }

        InterstitialAdHelper.interstitialAd = null;
        InterstitialAdHelper.closeListener.Close_IsAds();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.e("BM_HD_Camera", "googleinter_firstad_show");
        AppOpen_Manager_New.isShowingAd = true;
        YandexMetrica.reportEvent("googleinter_firstad_show");
        MyApp.analytics.logEvent("googleinter_firstad_show", new Bundle());

        if (InterstitialAdHelper.loadingDialog != null && InterstitialAdHelper.loadingDialog.isShowing()) {
            InterstitialAdHelper.loadingDialog.dismiss();
        }

        InterstitialAdHelper.adShown = true;
        InterstitialAdHelper.shownCount++;
        AppOpen_Manager_New.isShowingAd = true;
        // Reset to 0; with adShown now true, the skip counter no longer holds requests back.
        InterstitialAdHelper.skipCount = 0;
        Log.e("BM_HD_Camera", "ad show");
    }
}
