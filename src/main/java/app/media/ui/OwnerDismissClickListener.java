/*
 * Dismisses the owning DownloadFragment's storageDialog when the attached view is clicked, and
 * does nothing else.
 */
package app.media.ui;

import android.view.View;

public final class OwnerDismissClickListener implements View.OnClickListener {
    public final DownloadFragment owner;

    public OwnerDismissClickListener(DownloadFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.storageDialog.dismiss();
    }
}
