/*
 * Click handler for a bottom-sheet action in Folder_Videos_Activity: it closes the sheet and then
 * runs the activity's delete routine.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

public final class BottomSheetActionClick implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final BottomSheetDialog dialog;
    public BottomSheetActionClick(Folder_Videos_Activity o_activity, BottomSheetDialog dialog) {
        this.activity = o_activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // deleteVideoFile is static, so the activity has to be passed to it explicitly.
        Folder_Videos_Activity.deleteVideoFile(activity);
    }
}
