/*
 * View click handler that dismisses the one AlertDialog passed to its constructor; the clicked
 * view itself is ignored.
 */
package app.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissAlertListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissAlertListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
