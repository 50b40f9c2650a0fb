/*
 * Dismisses Permission_Activity's required-permission dialog, then requests storage permissions
 * only when the static hasStoragePermission check fails for this activity.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;

public final class PermissionDialogClickListener implements View.OnClickListener {
    public final Permission_Activity activity;

    public PermissionDialogClickListener(Permission_Activity permission_Activity) {
        this.activity = permission_Activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.requiredPermissionDialog.dismiss();
        if (!Permission_Activity.hasStoragePermission(this.activity)) {
            this.activity.requestStoragePermissions();
        }
    }
}
