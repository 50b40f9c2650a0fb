/*
 * Handles full-screen events for an app-open ad owned by AppOpen_Manager_New. On dismissal it
 * clears the manager's static ad and showing flag, then asks the manager for a new ad with
 * AppConfig.adAppOpen7. On show it sets the showing flag. A failure to show only reports: it
 * leaves the static fields as they are and starts no fetch. Analytics events go out only when
 * MyApp.analytics is set.
 */
package app.ads2;

import app.config.AppConfig;
import app.util.Utils2;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.ads.AppOpen_Manager_New;
import com.yandex.metrica.YandexMetrica;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpen_Manager_New appOpenManager;

    public AppOpenAdCallback(AppOpen_Manager_New appOpen_Manager_New) {
        this.appOpenManager = appOpen_Manager_New;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("VMP_appopen----", "onAdDismissedFullScreenContent: ");
        AppOpen_Manager_New appOpen_Manager_New = this.appOpenManager;
        // These are static fields reached through the class; the stored instance is used only for
        // the fetchAd call below.
        AppOpen_Manager_New.appOpenAd = null;
        AppOpen_Manager_New.isShowingAd = false;
        appOpen_Manager_New.fetchAd(AppConfig.adAppOpen7);
        if (MyApp.analytics != null) {
            Log.e("VMP_appopen----", "VMP_appopen_ad_dismiss");
            Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_ad_dismiss", "VMP_appopen_ad_dismiss");
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        if (MyApp.analytics != null) {
            Log.e("bnu1", "VMP_appopen_failed_to_show" + adError.getCode());
            // The error code is appended to the event name, so code 3 gives
            // "VMP_appopen_failed_to_show3".
            MyApp.analytics.logEvent("VMP_appopen_failed_to_show" + adError.getCode(), new Bundle());
            YandexMetrica.reportEvent("VMP_appopen_failed_to_show" + adError.getCode());
        }
        Log.e("VMP_appopen----", "onAdFailedToShowFullScreenContent: ");
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("VMP_appopen----", "onAdShowedFullScreenContent: ");
        AppOpen_Manager_New.isShowingAd = true;
        if (MyApp.analytics != null) {
            Log.e("VMP_appopen----", "VMP_appopen_show_full");
            Utils2.logAnalyticsEvent(MyApp.analytics, "VMP_appopen_show_full", "VMP_appopen_show_full");
        }
    }
}
