// Stand-in for the Google Mobile Ads SDK (not served by any registry): app-open ad; loads fail with "no fill" unless
// fill is switched on, and then a shown ad is closed by the user at once.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public static boolean fill = false;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                callback.onAdLoaded(new FilledAd());
            } else {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    private static final class FilledAd extends AppOpenAd {
        private FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            // The callback is read when the events arrive, since callers may set it after show().
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onAdShowedFullScreenContent();
                callback.onAdDismissedFullScreenContent();
            });
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
