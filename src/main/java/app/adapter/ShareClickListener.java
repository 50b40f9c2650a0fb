/*
 * Click handler for the share row of a folder's bottom sheet. It asks the adapter to share the
 * folder at the captured position, then dismisses the sheet.
 */
package app.adapter;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShareClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;
    public final BottomSheetDialog dialog;


    public ShareClickListener(FolderAdapter adapter, int i, BottomSheetDialog bottomSheetDialog) {

        this.adapter = adapter;
        this.position = i;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // Any exception from sharing is swallowed so that the dismiss below always runs.
        try{
            adapter.shareFolder(position);
        }catch (Exception ignored)
        {

        }
        dialog.dismiss();
    }
}
