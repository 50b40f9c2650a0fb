/*
 * Dialog button handler that cancels its dialog for any button, which also fires the dialog's
 * cancel listener if one is set.
 */
package app.listeners2;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
