/*
 * Switches MainActivity between two banner containers based on a com.facebook.ads load result, and
 * falls back to loadExitBanner with AppConfig.adBanner20 when that load fails.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;

import app.config.AppConfig;

public final class FacebookAdListener implements AdListener {
    public final MainActivity activity;

    public FacebookAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * A loaded ad hides bannerContainer and shows fbAdContainer, so only one of the two is
     * visible.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        this.activity.bannerContainer.setVisibility(View.GONE);
        this.activity.fbAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * On error the visibility is reversed before the fallback load starts.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
        Log.d("logAdLoadError", "Error: " + adError.getErrorMessage());
        this.activity.bannerContainer.setVisibility(View.VISIBLE);
        this.activity.fbAdContainer.setVisibility(View.GONE);
        MainActivity.loadExitBanner(this.activity, AppConfig.adBanner20);
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
