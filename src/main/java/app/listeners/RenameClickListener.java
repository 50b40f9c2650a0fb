/*
 * Confirm handler of the rename dialog. It hides the keyboard and closes activity.renameDialog,
 * then posts a RenameRunnable holding the file and the name field to the main thread.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

import java.io.File;

public final class RenameClickListener implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final View inputView;
    public final View focusView;
    public final File file;
    public final TextInputEditText editText;


    public RenameClickListener(Folder_Videos_Activity activity, View v, File file, TextInputEditText etCopyRename){

       this.activity=activity;
        inputView=  v;
        // inputView and focusView both hold the view passed in; focusView supplies the window
        // token on click.
        focusView=  v;
        this.file=file;
        // The field object is kept rather than its current text.
        editText= etCopyRename;
    }
    @Override
    public final void onClick(View it) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        // The keyboard is hidden first, while the view's window token still belongs to the open
        // dialog.
        activity.renameDialog.dismiss();
        // Rename shortly after the dialog and keyboard are gone
        (new Handler(Looper.getMainLooper())).postDelayed(new RenameRunnable(activity,file,editText), 50L);
    }
}
