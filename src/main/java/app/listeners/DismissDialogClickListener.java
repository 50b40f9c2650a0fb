/*
 * View click handler that dismisses the AndroidX alert dialog given at construction, so a button
 * inside a custom view can close its dialog.
 */
package app.listeners;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissDialogClickListener(androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
