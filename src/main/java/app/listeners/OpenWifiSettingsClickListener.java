/*
 * Splash-screen button handler that closes the internet dialog and opens the system Wi-Fi settings
 * screen.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.hdplayer.mp4player.Activity.SplashActivity;

import java.util.Objects;

public final class OpenWifiSettingsClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.internetDialog.dismiss();
        Context splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        try {
            // A device with no activity for the Wi-Fi settings action throws
            // ActivityNotFoundException. It is caught and reported with a long toast instead of
            // ending the app.
            splashActivity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(splashActivity, "It cannot open settings!", Toast.LENGTH_LONG).show();
        }
    }

    public OpenWifiSettingsClickListener(SplashActivity activity) {
        this.activity = activity;
    }
}
