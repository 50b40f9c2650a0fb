package app.listeners2;

import android.view.View;

import androidx.appcompat.app.OooO_2;

/**
 * Closes the OooO_2 given at construction, whichever view was clicked.
 */
public final class DismissDialogListener2 implements View.OnClickListener {
    public final OooO_2 progressDialog;

    public DismissDialogListener2(OooO_2 dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.progressDialog.dismiss();
    }
}
