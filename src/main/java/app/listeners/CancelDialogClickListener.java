/*
 * Dialog button handler that cancels the dialog whichever button was pressed, so the dialog's
 * cancel listener runs as well.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
