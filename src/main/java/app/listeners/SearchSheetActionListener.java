/*
 * Bottom-sheet action in SearchActivity that closes the sheet first, then hands the activity to
 * the static SearchActivity.deleteVideo; the clicked view is not used.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;

public final class SearchSheetActionListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final BottomSheetDialog dialog;

    public SearchSheetActionListener(SearchActivity searchActivity, BottomSheetDialog bottomSheetDialog) {
        this.activity = searchActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        SearchActivity.deleteVideo(this.activity);
    }
}
