/*
 * Keeps the dialog's host activity and the dialog. On click it works in three stages: update the
 * flags and preferences, show a thank-you toast, then launch the store listing.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import android.app.Dialog;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.MyApp;

import app.config.AppConfig;

/**
 * Rate button of the folder screen's rate dialog and of the main exit dialog. It closes the given
 * dialog, records the rating in preferences, thanks the user and opens the store page for this app.
 */
public final class RateClickListener implements View.OnClickListener {
    public final BaseMediaActivity activity;
    public final Dialog dialog;

    public RateClickListener(BaseMediaActivity activity, Dialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View it) {
        {
            // isRated is set before anything else, so it stays true even if the store launch below
            // fails.
            AppConfig.isRated = true;
            this.dialog.dismiss();
            // Read through the application context but written through the activity below; both
            // resolve to the same default preferences file.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance().getApplicationContext());
            String MyPREFERENCES = "rateonetime";
            String message;
            // The first press finds no rateonetime key, so it stores that key and sets
            // AppConfig.counter to 1; every later press instead sets isSelectAll and stores
            // exitFullStatus.
            if (pref.getBoolean(MyPREFERENCES, false)) {
                AppConfig.isSelectAll = true;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("exitFullStatus", true);
                // commit writes synchronously, so the value is saved before the store opens.
                editor.commit();
                message = "rate_value------6666--";
            } else {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("rateonetime", true);
                editor.commit();
                AppConfig.counter = 1;
                message = "rate_value------777--";
            }
            // Only this debug log message differs between the two branches.
            Log.d("rrr", message);
            this.activity.ShowToast(this.activity, "Thanks for Rating Us");
            try {
                String appPackageName = MyApp.getInstance().getApplicationContext().getPackageName();
                try {
                    // Tries the store app first, through the market scheme for this package.
                    Intent marketIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName));
                    this.activity.startActivity(marketIntent);
                } catch (ActivityNotFoundException notFound) {
                    notFound.printStackTrace();
                    Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    this.activity.startActivity(webIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
