package app.listeners2;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;

/**
 * Finishes a recent-list delete on the main thread. It clears last-play if it matched, drops the
 * selected row, saves the list and refreshes the views.
 */
public final class RemoveVideoTask implements Runnable {
    public final RecentFragment fragment;
    public final String path;

    public RemoveVideoTask(RecentFragment fragment, String path) {
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final void run() {
        VideoModel lastPlay = ((BaseMediaActivity) fragment.requireActivity())
                .getLatestVideo(fragment.requireActivity(), "prefLatestPlay");
        if (lastPlay != null && lastPlay.getSongPath().equals(path)) {
            ((BaseMediaActivity) fragment.requireActivity()).removePrefsByKey(fragment.requireActivity(), "prefLatestPlay");
        }
        // selectedIndex must still point at the deleted row; it is not checked against path.
        fragment.recentVideos.remove(fragment.selectedIndex);
        if (fragment.recentVideos.size() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.noDataLayout.setVisibility(View.VISIBLE);
        }
        ArrayList<VideoModel> localList = new ArrayList<>();

        // Entries with type 2 are left out of the saved list but stay in the shown list.
        for (int i = 0; i < fragment.recentVideos.size(); i++) {
            if (fragment.recentVideos.get(i).getTypeVal() != 2) {
                localList.add(fragment.recentVideos.get(i));
            }
        }
        BaseMediaActivity.setRecentVideoList(fragment.requireActivity(), "prefRecentVideoList", localList);

        ((BaseMediaActivity) fragment.requireActivity()).removePrefsByKey(fragment.requireActivity(), "prefLatestPlay");

        fragment.adapter.notifyDataSetChanged();
        fragment.ShowToast(fragment.requireActivity(), fragment.getString(R.string.delete_success));
        ((BaseMediaActivity) fragment.requireActivity()).notifyDelete();
    }
}
