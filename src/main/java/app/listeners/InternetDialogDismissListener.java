/*
 * Runs when the splash screen's no-internet dialog is dismissed, and does nothing while the
 * activity's internetDialogDismissed flag is set. With a connection, it loads ad keys and creates
 * a fresh update dialog. When AppConfig.lastStatus is "yes", it also marks the splash ad as
 * showing and shows that update dialog. Without a connection, it schedules a recheck 3 seconds
 * later that does the same work or, if the activity is not finishing, shows the internet dialog
 * again. Dismissing that dialog re-enters this listener, so the cycle repeats until a connection
 * appears.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.ads.SplashOpenAds;

import app.ads.AdKeyLoader;
import app.config.AppConfig;
import app.util.TextBuilder;
import app.util.Utils2;

public final class InternetDialogDismissListener implements DialogInterface.OnDismissListener {
    public final SplashActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Log.e("splash_Act", TextBuilder.create("pau_res:::isshowingdismiss: ").append(this.activity.internetDialogDismissed).toString());
        Log.e("video_music_player--", "Internet_dialog_dismiss");
        Utils2.logAnalyticsEvent(MyApp.analytics, "Internet_dialog_dismiss", "Internet_dialog_dismiss");
        SplashActivity splashActivity = this.activity;
        if (!splashActivity.internetDialogDismissed) {
            splashActivity.internetDialogDismissed = false;
            if (splashActivity.isNetworkAvailable(splashActivity)) {
                AdKeyLoader.loadAdKeys(this.activity);
                AdKeyLoader.appUpdateDialog = new Dialog(this.activity);
                // lastStatus is compared with the literal "yes", so any other value skips the
                // update dialog; calling equals on it requires it to be non-null.
                if (AppConfig.lastStatus.equals("yes")) {
                    SplashOpenAds.isSplashShowingAd = true;
                    Log.e("splash_Act", "starttimer::1111:222::");
                    AdKeyLoader.showUpdateDialog();
                    return;
                }
                return;
            }
            // The handler and recheck runnable are built once and kept on the activity, so later
            // dismissals reuse them instead of creating new ones.
            if (splashActivity.handler == null || splashActivity.pendingRunnable == null) {
                splashActivity.handler = new Handler();
                this.activity.pendingRunnable = new Runnable() {
                    @Override
                    public final void run() {
                        if (activity.isNetworkAvailable(activity)) {
                            AdKeyLoader.loadAdKeys(InternetDialogDismissListener.this.activity);
                            AdKeyLoader.appUpdateDialog = new Dialog(InternetDialogDismissListener.this.activity);
                            if (AppConfig.lastStatus.equals("yes")) {
                                SplashOpenAds.isSplashShowingAd = true;
                                Log.e("splash_Act", "starttimer::1111:222::");
                                AdKeyLoader.showUpdateDialog();
                            }
                        } else if (!InternetDialogDismissListener.this.activity.isFinishing()) {
                            InternetDialogDismissListener.this.activity.showInternetDialog();
                        }
                    }
                };
            }
            // Each dismissal without a network posts one more recheck 3000 ms later.
            this.activity.handler.postDelayed(this.activity.pendingRunnable, 3000);
        }
    }

    public InternetDialogDismissListener(SplashActivity activity) {
        this.activity = activity;
    }
}
