/*
 * Handles a tap in VideoPlayerActivity's required-permission dialog: it dismisses the dialog, then
 * requests storage permission unless it is already granted.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class PermissionClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public PermissionClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requiredPermissionDialog.dismiss();
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // Skipping the request when permission is already held avoids showing the system prompt
        // again for nothing.
        if (videoPlayerActivity.permissionAlreadyGranted()) {
            return;
        }
        this.activity.requestStoragePermission();
    }
}
