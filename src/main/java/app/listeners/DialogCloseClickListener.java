/*
 * Dismisses the AlertDialog given at construction when the view it is attached to is clicked; it
 * does nothing else.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogCloseClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
