/*
 * Hides the soft keyboard for the window of the view given at construction, then dismisses the
 * fragment's progressDialog, on a click on any view.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class HideKeyboardDismissListener2 implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final View anchorView;
    public final View inputView;

    public HideKeyboardDismissListener2(VideoListFragment videoListFragment, View view) {
        this.fragment = videoListFragment;
        this.anchorView = view;
        // Both view fields hold the same view; onClick reads only inputView, whose window token
        // tells the input method manager which window to hide the keyboard for.
        this.inputView = view;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        fragment.progressDialog.dismiss();
    }
}
