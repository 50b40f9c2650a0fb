/*
 * Opens a rename dialog for the video a bottom sheet was opened for. After finding the model in
 * the fragment's videoList, it builds an AlertDialog from dialog_rename and pre-fills the name
 * without its extension. It then wires three helpers: RenameTextWatcher on the text field,
 * HideKeyboardDismissListener2 on Cancel, and RenameFolderConfirmListener on Rename, which
 * receives the original File. The dialog is kept in fragment.progressDialog and shown, and
 * zero-size files get a toast instead.
 */
package app.listeners2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

public final class RenameVideoClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final VideoModel model; public final BottomSheetDialog dialog;

    public RenameVideoClickListener(VideoListFragment fragment, VideoModel model, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Finds the model by path, ignoring case and skipping null paths. The first match becomes
        // selectedIndex; without a match, nothing opens.
        int i = 0;
        while (i < fragment.videoList.size()) {
            if (fragment.videoList.get(i).getSongPath() != null) {
                if (fragment.videoList.get(i).getSongPath().equalsIgnoreCase(model.getSongPath())) {
                    fragment.selectedIndex = i;
                    break;
                }
            }
            i++;
        }
        dialog.dismiss();
        if (i == fragment.videoList.size())
            return;
        // A size of 0 is treated as a broken file: no dialog opens, only the "This Video
        // corrupted" toast shows.
        if (fragment.videoList.get(fragment.selectedIndex).getSongSize() != 0L) {
            String songPath = fragment.videoList.get(fragment.selectedIndex).getSongPath();
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext(), R.style.AlertDialogTheme);
            // The view is inflated against mainContainer for its layout params but not attached to
            // it, since the dialog owns the view.
            View dialogView = ((LayoutInflater) fragment.requireActivity().getSystemService("layout_inflater"))
                    .inflate(R.layout.dialog_rename, fragment.mainContainer, false);
            builder.setView(dialogView);
            AppCompatButton btnCancel = dialogView.findViewById(R.id.btnCancel);
            AppCompatButton btnRename = dialogView.findViewById(R.id.btnRename);
            TextInputEditText etRename = dialogView.findViewById(R.id.etRename);
            // Rename starts dimmed to 0.4 and disabled, and RenameTextWatcher is given this button
            // along with the field.
            btnRename.setAlpha(0.4f);
            btnRename.setEnabled(false);
            File file = new File(songPath);
            String renameText = file.getName();
            fragment.pendingName = renameText;
            // pendingName ends up as the name without its last extension, e.g.
            // "clip.final.mp4" gives "clip.final". The watcher compares edits against this value.
            etRename.setText(fragment.pendingName = renameText.lastIndexOf(".") >= 0 ? renameText.substring(0, renameText.lastIndexOf(".")) : renameText);
            etRename.setHighlightColor(ContextCompat.getColor(fragment.requireActivity(), R.color.colorAccent));
            etRename.requestFocus();
            // The watcher is added after setText, so the pre-filled name does not trigger it.
            etRename.addTextChangedListener(new RenameTextWatcher(fragment, etRename, btnRename));
            btnCancel.setOnClickListener(new HideKeyboardDismissListener2(fragment, dialogView));
            btnRename.setOnClickListener(new RenameFolderConfirmListener(fragment, dialogView, file, etRename));
            // The dialog is stored on the fragment rather than in a local, and the soft-input mode
            // is set on its window before show so it applies when the dialog first appears.
            fragment.progressDialog = builder.create();
            Window window = fragment.progressDialog.getWindow();
            // keep the keyboard always visible
            window.setSoftInputMode(5);
            fragment.progressDialog.show();
        } else {
            fragment.ShowToast(fragment.requireActivity(), "This Video corrupted");
        }
    }
}
