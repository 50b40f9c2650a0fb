/*
 * The flags written here steer RateDialogRunnable: the first tap sets rateonetime and counter to
 * 1, which makes later auto-checks return early, while a tap with rateonetime already stored also
 * sets exitFullStatus, which stops them entirely. Both reads and writes use the default shared
 * preferences file, whether reached through the application or the activity context.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.MyApp;

import app.config.AppConfig;

/**
 * Handles a "rate" tap: dismisses the rate dialog, marks the app as rated,
 * persists the "rate one time" / exit flags, shows a thank-you toast, then
 * opens the app's store page via the market:// scheme, falling back to the
 * web listing.
 */
public final class RateAppClickListener implements View.OnClickListener {

    public final Act_Downloaded_Video video;

    public RateAppClickListener(Act_Downloaded_Video video) {
        this.video = video;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.video.rateDialog.dismiss();
        AppConfig.isRated = true;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext());
        if (sharedPreferences.getBoolean("rateonetime", false)) {
            AppConfig.isSelectAll = true;
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.video).edit();
            edit.putBoolean("exitFullStatus", true);
            // commit writes synchronously, so the flag is stored before the store page opens.
            edit.commit();
        } else {
            AppConfig.counter = 1;
            SharedPreferences.Editor edit2 = PreferenceManager.getDefaultSharedPreferences(this.video).edit();
            edit2.putBoolean("rateonetime", true);
            edit2.commit();
            AppConfig.counter = 1;
        }
        Act_Downloaded_Video activity = this.video;
        activity.ShowToast(activity, "Thanks for Rating Us");
        try {
            String packageName = MyApp.getInstance().getApplicationContext().getPackageName();
            try {
                this.video.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                this.video.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
