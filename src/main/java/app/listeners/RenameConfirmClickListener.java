/*
 * Confirm action of the rename dialog: hides the keyboard, closes the dialog and schedules
 * RenameRunnable2 to rename the file from the field's contents.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;

import java.io.File;

public final class RenameConfirmClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final View dialogView;
    public final View view;
    public final File file;
    public final TextInputEditText text;

    public RenameConfirmClickListener(SearchActivity searchActivity, View view, File file, TextInputEditText textInputEditText) {
        this.activity = searchActivity;
        this.dialogView = view;
        this.view = view;
        this.file = file;
        this.text = textInputEditText;
    }

    /**
     * The keyboard uses the token of the view from the constructor, and activity.dialog is
     * dismissed as it stands at click time.
     */
    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        this.activity.dialog.dismiss();
        // Posted to the main looper with a 50 ms delay, so the rename runs on the main thread
        // after this handler returns.
        new Handler(Looper.getMainLooper()).postDelayed(new RenameRunnable2(this.activity, this.file, this.text), 50);
    }
}
