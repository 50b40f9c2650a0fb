/*
 * Opens the rename dialog for the selected search result after closing the bottom sheet. The field
 * is prefilled with the file name minus its extension, which is also stored in
 * activity.searchQuery for RenameTextWatcher to compare against; Cancel and Rename listeners close
 * the dialog through activity.dialog.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;


public final class RenameDialogClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final BottomSheetDialog dialog;

    public RenameDialogClickListener(SearchActivity searchActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = searchActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // selectedPosition indexes filteredVideos here, so it must be in range for that list.
        String songPath = this.activity.adapter.filteredVideos.get(this.activity.selectedPosition).getSongPath();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
        View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_rename, this.activity.mainContainer, false);
        builder.setView(inflate);
        AppCompatButton appCompatButton = (AppCompatButton) inflate.findViewById(R.id.btnCancel);
        AppCompatButton appCompatButton2 = (AppCompatButton) inflate.findViewById(R.id.btnRename);
        TextInputEditText textInputEditText = (TextInputEditText) inflate.findViewById(R.id.etRename);
        // Rename starts dim and disabled until the text becomes a valid new name.
        appCompatButton2.setAlpha(0.4f);
        appCompatButton2.setEnabled(false);
        textInputEditText.setHint(this.activity.getString(R.string.please_enter_video_name));
        File file = new File(songPath);
        String name = file.getName();
        this.activity.searchQuery = name;
        // Only the last dot splits: clip.mp4 gives clip, a.b.mkv gives a.b, a name without a dot
        // stays whole, and .hidden gives an empty string.
        int dotIndex = name.lastIndexOf(".");
        if (dotIndex >= 0) {
            this.activity.searchQuery = name.substring(0, dotIndex);
        }
        // Set before the watcher is added, so this prefill does not trigger it and the button
        // stays disabled.
        textInputEditText.setText(this.activity.searchQuery);
        textInputEditText.setHighlightColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
        textInputEditText.requestFocus();
        textInputEditText.addTextChangedListener(new RenameTextWatcher(this.activity, textInputEditText, appCompatButton2));
        appCompatButton.setOnClickListener(new HideKeyboardClickListener2(this.activity, inflate));
        appCompatButton2.setOnClickListener(new RenameConfirmClickListener(this.activity, inflate, file, textInputEditText));
        // Assigned before show so both button listeners, which read activity.dialog at click time,
        // dismiss this dialog.
        this.activity.dialog = builder.create();
        this.activity.dialog.getWindow().setSoftInputMode(5);
        this.activity.dialog.show();
    }
}
