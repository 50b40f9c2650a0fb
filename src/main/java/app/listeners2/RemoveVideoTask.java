/*
 * Runs after a Recent video file is deleted. It clears the saved latest-play entry if it matches
 * path and removes the selected row from arrList1. It switches to the empty view when the list
 * runs out and saves the remaining rows to prefs. Then it refreshes the adapter, shows a toast and
 * notifies the activity.
 */
package app.listeners2;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;

public final class RemoveVideoTask implements Runnable {
    public final RecentFragment fragment;
    public final String path;

    public RemoveVideoTask(RecentFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void run() {
        // The host activity must extend BaseMediaActivity; this cast and the later ones throw
        // ClassCastException otherwise.
        VideoModel lastPlay = ((BaseMediaActivity) fragment.requireActivity())
                .getLatestVideo(fragment.requireActivity(), "prefLatestPlay");
        if (lastPlay != null && lastPlay.getSongPath().equals(path)) {
            ((BaseMediaActivity) fragment.requireActivity()).removePrefsByKey(fragment.requireActivity(), "prefLatestPlay");
        }
        // selectedPosition must still point at the deleted row; it is not checked against path.
        fragment.arrList1.remove(fragment.selectedPosition);
        // Only the empty case changes visibility here; a non-empty list keeps whatever views were
        // already showing.
        if (fragment.arrList1.size() == 0) {
            fragment.rvRecent.setVisibility(View.GONE);
            fragment.llNoData.setVisibility(View.VISIBLE);
        }
        // Rows whose typeVal is 2 are left out of the saved list. For example, rows typed [0, 2,
        // 1] save two entries.
        ArrayList<VideoModel> localList = new ArrayList<>();

        for (int i = 0; i < fragment.arrList1.size(); i++) {
            if (fragment.arrList1.get(i).getTypeVal() != 2) {
                localList.add(fragment.arrList1.get(i));
            }
        }
        BaseMediaActivity.setRecentVideoList(fragment.requireActivity(), "prefRecentVideoList", localList);

        fragment.filterableVideoAdapter.notifyDataSetChanged();
        fragment.ShowToast(fragment.requireActivity(), fragment.getString(R.string.delete_success));
        ((BaseMediaActivity) fragment.requireActivity()).notifyDelete();
    }
}
