/*
 * Handles the positive button of the overlay permission dialog in open_with_VideoPlayerActivity.
 * It dismisses the dialog and opens the system screen where the user can let this app draw over
 * other apps, with request code 111 so the activity can recognise the result.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

public final class OverlayPermissionClick implements DialogInterface.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public OverlayPermissionClick(open_with_VideoPlayerActivity o_activity) {
        activity = o_activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        open_with_VideoPlayerActivity activity = this.activity;
        dialog.dismiss();
        Intent intent;
        // Overlay permission settings screen exists from API 23 on
        if (Build.VERSION.SDK_INT >= 23) {
            // The package: Uri built from getPackageName() points the settings screen at this
            // app's own entry rather than the full app list.
            StringBuilder builder = new StringBuilder("package:").append(activity.getPackageName());
            intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(builder.toString()));
        } else {
            intent = null;
        }
        activity.startActivityForResult(intent, 111);
    }
}
