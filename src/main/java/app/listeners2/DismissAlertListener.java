package app.listeners2;

import android.view.View;

import androidx.appcompat.app.OooO_2;

public final class DismissAlertListener implements View.OnClickListener {
    public final OooO_2 dialog;

    public DismissAlertListener(OooO_2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Closes the given dialog on any click, whatever view was clicked.
     */
    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
