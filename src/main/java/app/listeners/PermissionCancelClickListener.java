/*
 * Cancels Permission_Activity's settings dialog, then calls openMainActivity on the same activity.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.Permission_Activity;

public final class PermissionCancelClickListener implements View.OnClickListener {
    public final Permission_Activity activity;

    public PermissionCancelClickListener(Permission_Activity permission_Activity) {
        this.activity = permission_Activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.settingsDialog.cancel();
        this.activity.openMainActivity();
    }
}
