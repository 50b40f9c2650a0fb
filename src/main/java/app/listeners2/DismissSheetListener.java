package app.listeners2;

import android.view.View;

import androidx.appcompat.app.OooO_2;

/**
 * Closes the given dialog on any click; the clicked view is ignored.
 */
public final class DismissSheetListener implements View.OnClickListener {
    public final OooO_2 dialog;

    public DismissSheetListener(OooO_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
