/*
 * Dismisses MainActivity's required-permission dialog, then requests storage permissions only when
 * permissionAlreadyGranted reports false, so an already granted state asks nothing.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;

public final class PermissionCheckClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PermissionCheckClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requiredPermissionDialog.dismiss();
        if (!this.activity.permissionAlreadyGranted()) {
            this.activity.requestStoragePermissions();
        }
    }
}
