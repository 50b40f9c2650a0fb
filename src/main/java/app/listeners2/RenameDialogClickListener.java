/*
 * Handles the rename choice from a RecentFragment bottom sheet. It closes the sheet, then either
 * builds an AlertDialog for the selected entry, filled with the current file name minus its
 * extension and wired to cancel, confirm and a text watcher, or shows a toast when the entry's
 * size is 0.
 */
package app.listeners2;


import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

/**
 * Opens the rename dialog for fragment.arrList1 at fragment.selectedPosition; that index must be
 * valid when the click happens.
 */
public final class RenameDialogClickListener implements View.OnClickListener {
    public final RecentFragment fragment;
    public final BottomSheetDialog bottomSheet;

    public RenameDialogClickListener(RecentFragment fragment, BottomSheetDialog bottomSheet) {
        this.fragment = fragment;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the sheet closes whether the dialog opens or the toast shows.
        bottomSheet.dismiss();
        // A size of 0 is treated as a damaged video and gets the toast below instead of a dialog.
        if (fragment.arrList1.get(fragment.selectedPosition).getSongSize() != 0) {
            RecentFragment recentFragment = fragment;
            AlertDialog.Builder builder = new AlertDialog.Builder(recentFragment.requireActivity());
            LayoutInflater layoutInflater = (LayoutInflater) recentFragment.requireActivity().getSystemService("layout_inflater");
            // Passing the container with attach set to false gives the inflated root its layout
            // parameters without adding it to that container.
            View inflate = layoutInflater.inflate(R.layout.dialog_rename, recentFragment.rlMainContainer, false);
            builder.setView(inflate);
            AppCompatButton btnCancel = inflate.findViewById(R.id.btnCancel);
            AppCompatButton btnRename = inflate.findViewById(R.id.btnRename);
            TextInputEditText etRename = inflate.findViewById(R.id.etRename);
            // Stored on the fragment so the confirm listener, which also receives the fragment,
            // can reach this layout and progress bar.
            recentFragment.llContent = (LinearLayout) inflate.findViewById(R.id.llOk);
            recentFragment.progressBar = (ProgressBar) inflate.findViewById(R.id.pbOk);
            // The button starts disabled and dimmed; only the text watcher below receives it, so
            // any later change to its state happens there.
            btnRename.setAlpha((float) 0.4);
            btnRename.setEnabled(false);
            // This same File object is handed to the confirm listener further down.
            File file = new File(recentFragment.arrList1.get(recentFragment.selectedPosition).getSongPath());
            String name = file.getName();
            recentFragment.videoName = name;
            // Removes the extension: "clip.v1.mp4" becomes "clip.v1". A name with no dot is kept
            // whole.
            recentFragment.videoName = name.lastIndexOf(".") >= 0 ? name.substring(0, name.lastIndexOf(".")) : name;
            etRename.setText(recentFragment.videoName);
            etRename.setHighlightColor(ContextCompat.getColor(recentFragment.requireActivity(), R.color.colorAccent));
            etRename.requestFocus();
            etRename.addTextChangedListener(new RenameTextWatcher(fragment, etRename, btnRename));

            btnCancel.setOnClickListener(new HideKeyboardDismissListener(recentFragment, inflate));
            btnRename.setOnClickListener(new RenameConfirmListener(recentFragment, inflate, file, etRename));

            // The created dialog is kept on the fragment, where the listeners that hold the
            // fragment can reach it.
            recentFragment.builder = builder.create();
            recentFragment.builder.getWindow().setSoftInputMode(5);
            recentFragment.builder.show();
        } else {
            RecentFragment recentFragment = fragment;
            recentFragment.ShowToast(recentFragment.requireActivity(), "This Video corrupted");
        }
    }
}
