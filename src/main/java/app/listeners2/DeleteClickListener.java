/*
 * Click handler for a bottom-sheet delete action on the recent list. It closes the sheet first,
 * then hands the fragment to the static RecentFragment.deleteFile, which does the deletion.
 */
package app.listeners2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DeleteClickListener implements View.OnClickListener {
    public final RecentFragment fragment;
    public final BottomSheetDialog dialog;

    public DeleteClickListener(RecentFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        RecentFragment.deleteFile(fragment);
    }
}
