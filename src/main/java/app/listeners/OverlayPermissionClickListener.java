/*
 * Dialog button handler that dismisses the dialog and opens the system screen for this app's
 * draw-over-other-apps permission. The outcome is expected back under request code 111.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

import app.util.TextBuilder;

import java.util.Objects;

public final class OverlayPermissionClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent;
        VideoPlayerActivity videoPlayerActivity = this.activity;
        Objects.requireNonNull(videoPlayerActivity);
        dialogInterface.dismiss();
        if (Build.VERSION.SDK_INT >= 23) {
            // The package: URI carries the app's own package name, so the settings screen opens on
            // this app's entry rather than on the full app list.
            StringBuilder builder = TextBuilder.create("package:");
            builder.append(videoPlayerActivity.getPackageName());
            intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(builder.toString()));
        } else {
            intent = null;
        }
        videoPlayerActivity.startActivityForResult(intent, 111);
    }

    public OverlayPermissionClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
}
