/*
 * Runs once per check and uses the stored rateonetime, exitFullStatus and secondFullStatus flags
 * plus AppConfig.counter, isRated and isSelectAll. While counter is 0, secondFullStatus
 * alternates: a run that finds it false sets it true and may show the dialog, and the next run
 * resets it. Example: all flags false, counter 0, not rated: the first run shows the dialog, the
 * second only clears the flag, the third shows it again.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;
import com.zenlavex.hdplayer.mp4player.MyApp;

import app.config.AppConfig;

/**
 * Decides whether to auto-show the rate dialog. On every other run the
 * "secondFullStatus" flag is set and the dialog may show; otherwise the flag
 * is cleared.
 */
public final class RateDialogRunnable implements Runnable {

    public final Act_Downloaded_Video activity;

    public RateDialogRunnable(Act_Downloaded_Video activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MyApp instance = MyApp.getInstance();
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(instance.getApplicationContext());
        // The two branches differ only in their early-exit guard; after it their steps are the
        // same.
        if (sharedPreference.getBoolean("rateonetime", false)) {
            if (PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false)) {
                return;
            }
            if (!PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("secondFullStatus", false)) {
                // A non-zero counter, as RateAppClickListener sets, returns without flipping the
                // flag, so the alternation pauses.
                if (AppConfig.counter != 0) {
                    return;
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit();
                edit.putBoolean("secondFullStatus", true);
                edit.commit();
                // The flag is stored before this check, so the cycle advances even when the dialog
                // stays hidden because the app is already rated.
                if (AppConfig.isRated) {
                    return;
                }
                this.activity.rateDialog.show();
                return;
            }
        } else {
            if (AppConfig.isSelectAll || PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("exitFullStatus", false)) {
                return;
            }
            if (!PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).getBoolean("secondFullStatus", false)) {
                if (AppConfig.counter != 0) {
                    return;
                }
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit();
                edit.putBoolean("secondFullStatus", true);
                edit.commit();
                if (AppConfig.isRated) {
                    return;
                }
                this.activity.rateDialog.show();
                return;
            }
        }
        // Reached only when secondFullStatus was already true, which resets the cycle.
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext()).edit();
        edit.putBoolean("secondFullStatus", false);
        edit.commit();
    }
}
