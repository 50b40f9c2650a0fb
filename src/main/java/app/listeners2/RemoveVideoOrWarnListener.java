/*
 * Bottom-sheet option for removing the selected Recent video. It closes the sheet, then checks the
 * item's size and either shows a warning toast or opens the remove dialog.
 */
package app.listeners2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RemoveVideoOrWarnListener implements View.OnClickListener {
    public final RecentFragment fragment;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // A negative size shows "No Video Found" and zero shows "This Video corrupted". Any
        // positive size, such as 1024, opens showRemoveDialog with selectedPosition and "remove".
        if (fragment.arrList1.get(fragment.selectedPosition).getSongSize() < 0) {
            fragment.ShowToast(fragment.getContext(), "No Video Found");
        } else if (fragment.arrList1.get(fragment.selectedPosition).getSongSize() == 0) {
            fragment.ShowToast(fragment.requireActivity(), "This Video corrupted");
        } else {
            fragment.showRemoveDialog(fragment.selectedPosition, "remove");
        }
    }

    public RemoveVideoOrWarnListener(RecentFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
