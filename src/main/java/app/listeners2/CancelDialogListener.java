/*
 * Dialog button handler that cancels its dialog, whichever button was pressed, so the dialog's
 * cancel listener also fires.
 */
package app.listeners2;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
