/*
 * When the dialog is cancelled, sets both AppConfig.isSelectAll and AppConfig.isRated to true, the
 * same flags DismissClickListener sets.
 */
package app.listeners;

import android.content.DialogInterface;

import app.config.AppConfig;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        AppConfig.isSelectAll = true;
        AppConfig.isRated = true;
    }
}
