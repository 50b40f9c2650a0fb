/*
 * Google Mobile Ads listener for MainActivity whose only added behavior is a one-time fallback
 * banner load on failure.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;

import app.config.AppConfig;

public final class MainAdListener extends AdListener {
    public final MainActivity activity;

    public MainAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // flagTwo guards the fallback, so loadExitBanner with AppConfig.adBanner5 runs at most
        // once while the flag stays true on this activity.
        if (!this.activity.flagTwo) {
            this.activity.flagTwo = true;
            MainActivity.loadExitBanner(this.activity, AppConfig.adBanner5);
        }
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
    }
}
