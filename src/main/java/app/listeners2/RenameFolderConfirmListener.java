/*
 * Rename button handler for the Videos tab. It hides the soft keyboard using the stored view's
 * window token and dismisses the fragment's progressDialog. After 100 ms it runs RenameFileTask,
 * which calls renameFile with the file and the input field.
 */
package app.listeners2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

public final class RenameFolderConfirmListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final View view;
    public final View focusView;
    public final File file;
    public final TextInputEditText input;

    public RenameFolderConfirmListener(VideoListFragment fragment, View view, File file, TextInputEditText text) {
        this.fragment = fragment;
        this.view = view;
        // focusView is the same object as view and is the one used for the window token.
        this.focusView = view;
        this.file = file;
        this.input = text;
    }

    @Override
    public final void onClick(View view) {

        InputMethodManager imm = (InputMethodManager) fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding comes before the dismiss, while focusView is still attached and its window token
        // is valid.
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        fragment.progressDialog.dismiss();

        new Handler(Looper.getMainLooper()).postDelayed(new RenameFileTask(fragment, file, input), 100);
    }
}
