/*
 * General view click handler that dismisses the AlertDialog given at construction, so one class
 * can close any such dialog.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClick implements View.OnClickListener {
    public final AlertDialog dialog;
    public DismissDialogClick(AlertDialog d) {
        dialog = d;
    }
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
