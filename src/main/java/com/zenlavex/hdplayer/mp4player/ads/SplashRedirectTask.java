/*
 * Runnable posted by SplashOpenAds after the backup load also fails, to leave the splash screen
 * without an ad. It acts only when appRated and lastStatus are not yes, the splash is not done,
 * nothing is paused, an activity is current and no dialog is showing. It then marks the splash
 * done. Unless isSplashShown was already set, it opens MainActivity when storage permissions are
 * held, or Permission_Activity otherwise, and finishes the current activity.
 */
package com.zenlavex.hdplayer.mp4player.ads;

import app.util.Utils2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;
import com.zenlavex.hdplayer.mp4player.MyApp;

import app.config.AppConfig;

public final  class SplashRedirectTask implements Runnable {
    public final void run() {
        if (!AppConfig.appRated.matches("yes")) {
            if (!SplashActivity.splashDone) {
                if (!SplashOpenAds.isPaused) {
                    if (!AppConfig.lastStatus.matches("yes")) {
                        if (SplashOpenAds.currentActivity != null) {
                            Log.e("TAG", "onAdFailedToLoad::isnetwork_no: " + SplashActivity.dialogShowing);
                            if (!SplashActivity.dialogShowing) {
                                // Marked done before navigating, so a late ad load in
                                // SplashOpenAds no longer shows over the next screen.
                                SplashActivity.splashDone = true;
                                Log.e("cc_SplashAppOpen---", "cc_Sopen_intent_fail");
                                Utils2.logAnalyticsEvent(MyApp.analytics, "cc_Sopen_intent_fail", "cc_Sopen_intent_fail");
                                if (!AppConfig.isSplashShown) {
                                    AppConfig.isAdLoaded = true;
                                    Activity activity;
                                    Intent intent;
                                    // Both branches launch from currentActivity; only the target
                                    // class depends on the permission check.
                                    if (SplashOpenAds.hasStoragePermissions(SplashOpenAds.currentActivity)) {
                                        activity = SplashOpenAds.currentActivity;
                                        intent = new Intent(SplashOpenAds.currentActivity, MainActivity.class);
                                    } else {
                                        activity = SplashOpenAds.currentActivity;
                                        intent = new Intent(SplashOpenAds.currentActivity, Permission_Activity.class);
                                    }
                                    activity.startActivity(intent);
                                    SplashOpenAds.currentActivity.finish();
                                    return;
                                }
                                // When isSplashShown was already true, no activity is started and
                                // the flag is reset to false instead.
                                AppConfig.isSplashShown = false;
                            }
                        }
                    }
                }
            }
        }
    }
}
