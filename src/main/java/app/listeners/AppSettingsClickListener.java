/*
 * Closes the permission dialog of open_with_VideoPlayerActivity and opens the system settings page
 * for this app, where permissions can be granted by hand.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final open_with_VideoPlayerActivity activity;

    public AppSettingsClickListener(open_with_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Log.d("avi--", "11----");
        this.activity.permissionDialog.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a "package:<this app's package>" URI, which tells the settings screen which app's
        // page to show.
        Uri uri = Uri.fromParts("package", this.activity.getPackageName(), (String) null);
        intent.setData(uri);
        // The settings screen is started for a result, which returns to the activity under request
        // code 101.
        this.activity.startActivityForResult(intent, 101);
    }
}
