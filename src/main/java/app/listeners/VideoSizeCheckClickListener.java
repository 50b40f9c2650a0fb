/*
 * Details action in the search bottom sheet: closes the sheet, then shows the details dialog for
 * the selected video unless its recorded size is zero, in which case a corrupted-video toast
 * appears.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

public final class VideoSizeCheckClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final BottomSheetDialog dialog;
    public final ArrayList list;

    public VideoSizeCheckClickListener(SearchActivity searchActivity, BottomSheetDialog bottomSheetDialog, ArrayList arrayList) {
        this.activity = searchActivity;
        this.dialog = bottomSheetDialog;
        this.list = arrayList;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // A bad selectedPosition or a non-VideoModel element throws inside the try; the exception
        // is only printed, so the click ends with just the sheet closed.
        try {
            if (((VideoModel) this.list.get(this.activity.selectedPosition)).getSongSize() != 0) {
                SearchActivity.showDetailsDialog(this.activity, this.activity.selectedPosition);
            } else {
                this.activity.ShowToast(this.activity, "This Video corrupted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
