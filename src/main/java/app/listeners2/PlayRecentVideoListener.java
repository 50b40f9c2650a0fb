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
        BaseMediaActivity activity = (BaseMediaActivity) fragment.requireActivity();
        // selectedIndex refers to recentVideos, but playback needs the matching position in
        // displayedVideos.
        int index = getSelectedIndexRec();
        ArrayList<VideoModel> videos = fragment.displayedVideos;
        activity.playVideo(fragment.getActivity(),
                index,
                videos,
                videos.get(index),
                "recentPlay",
                fragment.recentVideos.get(fragment.selectedIndex).getSongAlbum());
    }

    /**
     * Returns the last displayed entry whose path equals the selected recent entry's path. It
     * returns 0 when nothing matches or the lookup throws.
     */
    public int getSelectedIndexRec() {
        int pos = 0;
        try {
            for (int i = 0; i < fragment.displayedVideos.size(); i++) {
                if (fragment.displayedVideos.get(i).getSongPath().equals(fragment.recentVideos.get(fragment.selectedIndex).getSongPath())) {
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
