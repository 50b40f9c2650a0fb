/*
 * Polling tick that reschedules itself on AdKeyLoader.handler every 1000 ms. It advances the
 * shared static counter AdKeyLoader.countGettingPledge only while AdKeyLoader.isProgressionVisible
 * is true, so seconds spent hidden do not count toward the timeout.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenlavex.hdplayer.mp4player.MyApp;
import com.yandex.metrica.YandexMetrica;

import java.util.Locale;

// Runs every second; gives up and opens the splash ads once the counter reaches 12.
public final class AdKeyTimeoutTask implements Runnable {
    @Override
   public final void run() {
        int i;
        // Seconds part used only for the log line; for example, a count of 5 prints as "05".
        int i2 = AdKeyLoader.countGettingPledge % 60;
        String format = String.format(Locale.getDefault(), "%02d", new Object[]{Integer.valueOf(i2)});
        Log.e(AdKeyLoader.TAG, "run.....time :::: " + format);
        // Only an exact value of 12 ends the loop, because this branch returns without posting the
        // task again.
        if (AdKeyLoader.countGettingPledge == 12) {
            Toast.makeText(AdKeyLoader.activity, "Not Get Data!", 0).show();
            Log.e("video_music_player--", "get_ads_key_120_time_out");
            MyApp.analytics.logEvent("get_ads_key_120_time_out", new Bundle());
            YandexMetrica.reportEvent("get_ads_key_120_time_out");
            AdKeyLoader.openSplashAds();
            return;
        }
        if (AdKeyLoader.isProgressionVisible) {
            i = AdKeyLoader.countGettingPledge + 1;
        } else {
             i = AdKeyLoader.countGettingPledge;
        }
        AdKeyLoader.countGettingPledge = i;
        AdKeyLoader.handler.postDelayed(this, 1000);
    }
}
