/*
 * Click handler that hides the soft keyboard for the stored view's window and then dismisses the
 * fragment's builder dialog.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardDismissListener implements View.OnClickListener {
    public final RecentFragment fragment;
    public final View view;
    public final View focusView;

    public HideKeyboardDismissListener(RecentFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
        // focusView is the same object as view; its window token tells the input method which
        // window's keyboard to hide.
        this.focusView = view;
    }

    @Override
    public final void onClick(View view) {

        InputMethodManager imm = (InputMethodManager) fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even if it was shown explicitly. This runs before the dismiss,
        // while focusView is still attached.
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        fragment.builder.dismiss();
    }
}
