/*
 * Runs after a file in VideoListFragment is deleted and brings saved state and the lists in line.
 * It reloads the recent list from prefs and drops the first entry with the deleted path. If the
 * saved latest play was that video, it clears it and promotes the newest recent entry. Finally it
 * removes the row from the fragment's list, copies that list into MainActivity.videoList,
 * refreshes the adapter, shows a toast and notifies MainActivity.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Looper;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

public final class RemoveRecentVideoTask implements Runnable {
    public final VideoListFragment fragment;

    public RemoveRecentVideoTask(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // The static list is re-read from prefs first, so the removal works on the saved copy.
        BaseMediaActivity.arrRecentList = BaseMediaActivity.getRecentVideoList(fragment.requireActivity(), "prefRecentVideoList");
        for (int i2 = 0; i2 < BaseMediaActivity.arrRecentList.size(); i2++) {
            if (BaseMediaActivity.arrRecentList.get(i2).getSongPath().equals(fragment.videoList.get(fragment.selectedIndex).getSongPath())) {
                BaseMediaActivity.arrRecentList.remove(i2);
                BaseMediaActivity.setRecentVideoList(fragment.requireActivity(), "prefRecentVideoList", BaseMediaActivity.arrRecentList);
                // break stops at the first match, so at most one entry with that path is removed
                // and remove(i2) never disturbs the loop.
                break;
            }
        }

        // These casts require the host activity to be MainActivity; otherwise they throw
        // ClassCastException.
        VideoModel lastPlay = ((MainActivity) fragment.requireActivity()).getLatestVideo(fragment.requireActivity(), "prefLatestPlay");
        boolean delete_last = false;
        if (lastPlay != null && lastPlay.getSongPath().equals(fragment.videoList.get(fragment.selectedIndex).getSongPath())) {
            delete_last = true;
            ((MainActivity) fragment.requireActivity()).removePrefsByKey(fragment.requireActivity(), "prefLatestPlay");
        }

        // Promotion needs both conditions: the deleted video was the latest play, and the re-read
        // recent list still has entries. Its first entry becomes the new latest play, and the
        // event fires 20 ms later.
        if (delete_last && BaseMediaActivity.getRecentVideoList(fragment.requireActivity(), "prefRecentVideoList").size() > 0) {
            BaseMediaActivity.setLatestVideo(fragment.requireActivity(), "prefLatestPlay", BaseMediaActivity.getRecentVideoList(fragment.requireActivity(), "prefRecentVideoList").get(0));
            //reload last play fragment
            new Handler(Looper.getMainLooper()).postDelayed(new PostLoadLastPlayTask(), 20);
        }
        // Every path comparison above reads videoList at selectedIndex, so they must all run
        // before this removal shifts the list.
        fragment.videoList.remove(fragment.selectedIndex);
        ((MainActivity) fragment.requireActivity()).videoList.clear();
        ((MainActivity) fragment.requireActivity()).videoList.addAll(fragment.videoList);
        fragment.videoAdapter.notifyDataSetChanged();
        fragment.ShowToast(fragment.requireActivity(), fragment.getResources().getString(R.string.delete_success));
        ((MainActivity) fragment.requireActivity()).notifyDelete();
    }
}
