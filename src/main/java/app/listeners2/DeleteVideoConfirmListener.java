/*
 * Bottom-sheet option handler that closes the sheet and then asks RecentFragment to show its
 * details dialog. Any exception from that call is printed rather than thrown.
 */
package app.listeners2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DeleteVideoConfirmListener implements View.OnClickListener {
    public final RecentFragment fragment;
    public final BottomSheetDialog dialog;

    public DeleteVideoConfirmListener(RecentFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The sheet is dismissed before the call, so it closes even if showing the next dialog
        // throws.
        dialog.dismiss();
        try {
            RecentFragment.showDetailsDialog(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
