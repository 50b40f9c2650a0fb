package app.listeners2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the AlertDialog given at construction, whichever view was clicked.
 */
public final class DismissDialogListener2 implements View.OnClickListener {
    public final AlertDialog progressDialog;

    public DismissDialogListener2(AlertDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.progressDialog.dismiss();
    }
}
