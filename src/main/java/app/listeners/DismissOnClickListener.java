/*
 * View click handler that dismisses the AlertDialog given at construction, so a custom button
 * inside that dialog can close it.
 */
package app.listeners;

import android.view.View;

public final class DismissOnClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;


    public DismissOnClickListener(androidx.appcompat.app.AlertDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View it) {
        this.dialog.dismiss();
    }
}
