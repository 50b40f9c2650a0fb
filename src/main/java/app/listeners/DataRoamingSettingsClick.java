/*
 * Click handler on the splash screen's internet dialog: it closes the dialog and opens the system
 * data roaming settings, or shows a toast when they cannot be opened.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;

import java.util.Objects;

public final class DataRoamingSettingsClick implements View.OnClickListener {
    public final SplashActivity activity;
    public DataRoamingSettingsClick(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
    @Override
    public final void onClick(View view) {
        activity.internetDialog.dismiss();
        Objects.requireNonNull(activity);
        // startActivity throws ActivityNotFoundException when no installed activity handles this
        // settings action; the catch turns that into a toast instead of a crash.
        try {
            activity.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "It cannot open settings!", Toast.LENGTH_LONG).show();
        }
    }
}
