/*
 * Opens a rename dialog for the video selected in Folder_Videos_Activity, prefilled with its file
 * name minus the extension, or shows a "corrupted" toast for a zero-size entry. The text watcher,
 * the cancel handler and the rename handler built below get the dialog's views and the target
 * File. The finished dialog is stored in the activity's renameDialog field.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

public final class RenameClickListener2 implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final BottomSheetDialog dialog;

    public RenameClickListener2(Folder_Videos_Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The bottom sheet is closed before either outcome, so it never stays under the dialog or
        // toast.
        this.dialog.dismiss();
        // A size of zero marks the entry as corrupted, and no rename is offered.
        if (this.activity.videosArrayList.get(this.activity.selectedPosition).getSongSize() != 0) {
            String path = this.activity.videosArrayList.get(this.activity.selectedPosition).getSongPath();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
            View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_rename, this.activity.rl, false);
            builder.setView(inflate);
            AppCompatButton btnCancel = (AppCompatButton) inflate.findViewById(R.id.btnCancel);
            AppCompatButton btnRename = (AppCompatButton) inflate.findViewById(R.id.btnRename);
            TextInputEditText edtRename = (TextInputEditText) inflate.findViewById(R.id.etRename);
            // The rename button starts disabled at 0.4 alpha; the text watcher added below is
            // handed this button along with the field.
            btnRename.setAlpha(0.4f);
            btnRename.setEnabled(false);
            edtRename.setHint(this.activity.getString(R.string.please_enter_video_name));
            File file = new File(path);
            // placeholderText ends up holding the base name without extension, and it is the value
            // placed in the field.
            this.activity.placeholderText = file.getName();
            String fileName = this.activity.placeholderText;
            // Drops the extension, e.g. "clip.mp4" becomes "clip". A name with no dot is kept
            // whole.
            this.activity.placeholderText = fileName.lastIndexOf(".") >= 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
            edtRename.setText(this.activity.placeholderText);
            // Sets the selection highlight to the accent color, so the prefilled name reads as
            // selected once the field has focus.
            edtRename.setHighlightColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
            edtRename.requestFocus();
            edtRename.addTextChangedListener(new InputTextWatcher(this.activity, edtRename, btnRename));
            btnCancel.setOnClickListener(new HideKeyboardClickListener(this.activity, inflate));
            btnRename.setOnClickListener(new RenameClickListener(this.activity, inflate, file, edtRename));
            // Stored on the activity instead of a local variable, so code outside this method can
            // reach the open dialog.
            this.activity.renameDialog = builder.create();
            // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with the focused
            // field; the window exists only after create(), which is why this runs between
            // create() and show().
            this.activity.renameDialog.getWindow().setSoftInputMode(5);
            this.activity.renameDialog.show();
            return;
        }
        this.activity.ShowToast(this.activity, "This Video corrupted");
    }
}
