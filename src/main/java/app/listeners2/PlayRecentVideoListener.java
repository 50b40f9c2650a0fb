/*
 * Bottom-sheet option that plays the selected Recent video. It dismisses the sheet and sets
 * VideoPlayerActivity.whereFrom to 3. It maps the row chosen in arrList1 to its index in arrList2
 * by matching paths. It then calls BaseMediaActivity.playVideo with arrList2, that index, the item
 * there, the "recentPlay" tag and the selected item's album.
 */
package app.listeners2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

public final class PlayRecentVideoListener implements View.OnClickListener {
    public final RecentFragment fragment;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        VideoPlayerActivity.whereFrom = 3;
        // The cast requires the host activity to extend BaseMediaActivity; any other activity
        // throws ClassCastException here.
        BaseMediaActivity activity = (BaseMediaActivity) fragment.requireActivity();
        // selectedPosition refers to arrList1, but playback needs the matching position in
        // arrList2.
        int index = getSelectedIndexRec();
        ArrayList<VideoModel> videos = fragment.arrList2;
        // If arrList2 is empty, index is 0 and videos.get(0) throws IndexOutOfBoundsException.
        activity.playVideo(fragment.getActivity(),
                index,
                videos,
                videos.get(index),
                "recentPlay",
                fragment.arrList1.get(fragment.selectedPosition).getSongAlbum());
    }

    /**
     * Linear scan over every entry, with no early exit, so the last match wins. No match, or an
     * exception during lookup, returns 0. Example: arrList2 paths [a, b, c] with selected path b
     * gives 1, and path d gives 0.
     */
    public int getSelectedIndexRec() {
        int pos = 0;
        try {
            for (int i = 0; i < fragment.arrList2.size(); i++) {
                if (fragment.arrList2.get(i).getSongPath().equals(fragment.arrList1.get(fragment.selectedPosition).getSongPath())) {
                    pos = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }

    public PlayRecentVideoListener(RecentFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
