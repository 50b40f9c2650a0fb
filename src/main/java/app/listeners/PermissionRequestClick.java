/*
 * Click handler of the required-permission dialog: it closes the dialog and asks for storage
 * permission only when it is not already held.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;

// PERMISSION ASK
public final class PermissionRequestClick implements View.OnClickListener {
    public final open_with_VideoPlayerActivity activity;
    public PermissionRequestClick(open_with_VideoPlayerActivity o_activity) {
        activity = o_activity;
    }
    @Override
    public final void onClick(View view) {
        activity.requiredPermissionDialog.dismiss();
        // Returning early skips a repeat permission request once access has been granted.
        if (activity.permissionAlreadyGranted()) return;
        activity.requestStoragePermission();
    }
}
