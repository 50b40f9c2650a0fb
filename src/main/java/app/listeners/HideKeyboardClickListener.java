/*
 * Cancel handler for the rename dialog. It is built around the input view whose window token is
 * used to hide the keyboard.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

/**
 * Hides the soft keyboard, then dismisses activity.renameDialog without renaming anything.
 */
public final class HideKeyboardClickListener implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final View view;
    /**
     * view and inputView both hold the same constructor argument; only inputView is read on click.
     */
    public final View inputView;


    public HideKeyboardClickListener(Folder_Videos_Activity activity, View v) {
        this.activity=activity;
        view=  v;
        inputView=  v;
    }
    @Override
    public final void onClick(View it){
        {
            Folder_Videos_Activity activity = this.activity;
            View focusView = inputView;
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token comes from the dialog's input view, so the keyboard is hidden before
            // renameDialog is dismissed below; flag 0 asks for no special hiding behaviour.
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            activity.renameDialog.dismiss();
        }
    }

}
