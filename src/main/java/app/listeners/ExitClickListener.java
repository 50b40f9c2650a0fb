/*
 * Leaves the app from the exit dialog: logs the tap locally and to analytics, resets ad flags,
 * dismisses the dialog and finishes every activity in the task.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.zenlavex.hdplayer.mp4player.ads.SplashOpenAds;

import app.config.AppConfig;
import app.util.Utils2;

public final class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Log.d("video_music_player--", "Act_Main_exit");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Act_Main_exit", "Act_Main_exit");
        AppOpen_Manager_New.isShowingAd = false;
        // Only when no ad has loaded is isSplashShown set to true; otherwise it keeps its value.
        if (!AppConfig.isAdLoaded) {
            AppConfig.isSplashShown = true;
        }
        // The three steps share one try, so if dismiss throws, appOpenAd is not cleared and
        // finishAffinity is not called.
        try {
            this.activity.exitDialogView.dismiss();
            SplashOpenAds.appOpenAd = null;
            this.activity.finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
