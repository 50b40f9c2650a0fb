/*
 * View click handler that dismisses the AlertDialog given at construction; the clicked view
 * argument is not used.
 */
package app.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissPopupListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissPopupListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
