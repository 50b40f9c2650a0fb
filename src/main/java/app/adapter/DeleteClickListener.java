/*
 * Click handler for the delete row of a folder's bottom sheet. It asks the adapter to delete the
 * folder at the captured position, then dismisses the sheet.
 */
package app.adapter;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DeleteClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final BottomSheetDialog dialog;

    public DeleteClickListener(FolderAdapter adapter, int i, BottomSheetDialog bottomSheetDialog) {

        this.adapter = adapter;
        // The position is fixed when the sheet is built and is not re-read from the adapter at
        // click time.
        this.position = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View it) {
        adapter.deleteFolder(position);
        dialog.dismiss();
    }
}
