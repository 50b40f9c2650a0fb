/*
 * Plays a video chosen from a bottom sheet. It closes the sheet, reloads the last-played video
 * from preferences, finds a position in MainActivity's videoList and starts playback through
 * MainActivity.playVideo with whereFrom set to 1. When the model's typeVal is 0 the stored
 * last-played video is played; otherwise the model itself is played.
 */
package app.listeners2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

public final class PlayVideoClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final BottomSheetDialog BottomSheetDialog;
    public final VideoModel VideoModel;

    public PlayVideoClickListener(VideoListFragment fragment, BottomSheetDialog BottomSheetDialog, VideoModel VideoModel) {
        this.fragment = fragment;
        this.BottomSheetDialog = BottomSheetDialog;
        this.VideoModel = VideoModel;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog.dismiss();
        // latestVideo is reloaded from "prefLatestPlay" on every click, before the branch reads
        // it.
        fragment.latestVideo = ((MainActivity) fragment.requireActivity())
                .getLatestVideo(fragment.requireActivity(), "prefLatestPlay");
        int i = 0;
        if (VideoModel.getTypeVal() == 0) {
            // This is an exact, case-sensitive path match, unlike the other list listeners, and
            // the first hit sets selectedIndex.
            while (i < ((MainActivity) fragment.requireActivity()).videoList.size()) {
                if (fragment.latestVideo.getSongPath().equals(
                        ((MainActivity) fragment.requireActivity()).videoList.get(i).getSongPath())) {
                    fragment.selectedIndex = i;
                    break;
                }
                i++;
            }
            // whereFrom is a static field on VideoPlayerActivity, so it is set before playVideo
            // starts the player.
            VideoPlayerActivity.whereFrom = 1;
            ((MainActivity) fragment.requireActivity()).playVideo(fragment.getActivity(), fragment.selectedIndex,
                    ((MainActivity) fragment.requireActivity()).videoList, fragment.latestVideo, "latestPlay", "");
        } else {
            while (i < ((MainActivity) fragment.requireActivity()).videoList.size()) {
                if (VideoModel.getSongPath().equals(
                        ((MainActivity) fragment.requireActivity()).videoList.get(i).getSongPath())) {
                    fragment.selectedIndex = i;
                    break;
                }
                i++;
            }
            // Here the item passed is the list entry at selectedIndex rather than the model, and
            // both tag arguments are empty.
            VideoPlayerActivity.whereFrom = 1;
            ((MainActivity) fragment.requireActivity()).playVideo(fragment.getActivity(), fragment.selectedIndex,
                    ((MainActivity) fragment.requireActivity()).videoList,
                    ((MainActivity) fragment.requireActivity()).videoList.get(fragment.selectedIndex), "", "");
        }
    }
}
