/*
 * Plays the selected search result: closes the bottom sheet, sets the static
 * VideoPlayerActivity.whereFrom to 1, and passes the list and chosen item to playVideo.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final BottomSheetDialog dialog;
    public final ArrayList list;

    public PlayVideoClickListener(SearchActivity searchActivity, BottomSheetDialog bottomSheetDialog, ArrayList arrayList) {
        this.activity = searchActivity;
        this.dialog = bottomSheetDialog;
        this.list = arrayList;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        VideoPlayerActivity.whereFrom = 1;
        SearchActivity searchActivity = this.activity;
        // selectedPosition must be a valid index into list and its element a VideoModel, or get
        // and the cast throw; the two trailing arguments are empty strings.
        searchActivity.playVideo(searchActivity, this.activity.selectedPosition, this.list, (VideoModel) this.list.get(this.activity.selectedPosition), "", "");
    }
}
