/*
 * On a click, looks for the first entry in the fragment's videoList whose path equals this video's
 * path ignoring case, stores its index in the fragment's selectedIndex and dismisses the bottom
 * sheet. If an entry is found, it opens the details dialog, or shows a toast when that entry's
 * size is 0.
 */
package app.listeners2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

public final class VideoSheetClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i;
        for (i = 0; i < fragment.videoList.size(); i++)
            if (this.fragment.videoList.get(i).getSongPath() != null && this.fragment.videoList.get(i).getSongPath().equalsIgnoreCase(this.video.getSongPath())) {
                this.fragment.selectedIndex = i;
                break;
            }
        bottomSheet.dismiss();
        // The loop ends with i equal to the list size only when no path matched; selectedIndex
        // then keeps its previous value and nothing more is shown.
        if (i == fragment.videoList.size())
            return;
        try {
            // Size 0 counts as corrupted.
            if (fragment.videoList.get(fragment.selectedIndex).getSongSize() != 0L)
                VideoListFragment.showDetailsDialog(fragment);
            else
                fragment.ShowToast(fragment.requireActivity(), "This Video corrupted");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final VideoListFragment fragment;
    public final VideoModel video;
    public final BottomSheetDialog bottomSheet;

    public VideoSheetClickListener(VideoListFragment videoListFragment, VideoModel videoModel, BottomSheetDialog bottomSheetDialog) {
        this.fragment = videoListFragment;
        this.video = videoModel;
        this.bottomSheet = bottomSheetDialog;
    }
}
