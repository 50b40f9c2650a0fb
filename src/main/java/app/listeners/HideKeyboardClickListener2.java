/*
 * Cancel action for the rename dialog in SearchActivity: hides the soft keyboard, then dismisses
 * activity.dialog.
 */
package app.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;

public final class HideKeyboardClickListener2 implements View.OnClickListener {
    public final SearchActivity activity;
    public final View dialogView;
    public final View view;

    public HideKeyboardClickListener2(SearchActivity searchActivity, View view) {
        this.activity = searchActivity;
        this.dialogView = view;
        this.view = view;
    }

    /**
     * The keyboard is hidden by the window token of the view given at construction, not the
     * clicked button, and activity.dialog is read at click time.
     */
    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 0);
        this.activity.dialog.dismiss();
    }
}
