/*
 * Full-screen callback for the interstitial shown on exit. Each end of the ad, whether dismissed
 * or failed to show, closes any open MainActivity.exitDialog and calls showExitDialog again. It
 * also writes static state read elsewhere: AppOpen_Manager_New.isShowingAd marks a full-screen ad
 * on screen, and InterstitialAdHelper.shownCount and adShown count this ad against the helper's
 * cap.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;

public final class ExitInterstitialCallback extends FullScreenContentCallback {
    /**
     * Loader that created this callback; only its mainActivity is used, to show the exit dialog
     * again.
     */
    public final MainActivity.ExitInterstitialLoader owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpen_Manager_New.isShowingAd = false;
        Log.d("Google_InterExit", "ad closed");

        if (MainActivity.exitDialog != null && MainActivity.exitDialog.isShowing()) {
            MainActivity.exitDialog.dismiss();
        }

        owner.mainActivity.showExitDialog();
        // Treated like a dismissal in InterstitialFullScreenCallback: for cooldownMillis,
        // InterstitialAdHelper.loadInterstitial returns at once without loading.
        InterstitialAdHelper.startCooldownTimer();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("Google_InterExit", "ad failed to show." + adError);
        boolean isLoading = MainActivity.interstitialLoading;

        if (MainActivity.exitDialog != null && MainActivity.exitDialog.isShowing()) {
            MainActivity.exitDialog.dismiss();
        }

        owner.mainActivity.showExitDialog();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpen_Manager_New.isShowingAd = true;
        InterstitialAdHelper.shownCount++;
        Log.d("Google_InterExit", "ad show");

        if (MainActivity.exitDialog != null && MainActivity.exitDialog.isShowing()) {
            MainActivity.exitDialog.dismiss();
        }

        InterstitialAdHelper.adShown = true;
    }

    public ExitInterstitialCallback(MainActivity.ExitInterstitialLoader owner) {
        this.owner = owner;
    }
}
