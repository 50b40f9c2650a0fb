package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Settings button of the storage permission dialog, in Permission_Activity and MainActivity.
 */
public final class PermissionSettingsClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PermissionSettingsClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
        // Opens this app's system details page, where the user can grant the permission by hand.
        // Both activities handle request code 101 when the user returns.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), (String) null));
        this.activity.startActivityForResult(intent, 101);
    }
}
