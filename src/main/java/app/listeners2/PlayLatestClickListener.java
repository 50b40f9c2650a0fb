/*
 * Dismisses the popup and replays the last played video. Tabs 0 and 1 search the activity's
 * videoList, and any other tab searches the recent video list. The position of the matching path
 * and the list are passed to playVideo, with whereFrom set to 1 or 3 first. With no stored latest
 * video, an error toast is shown instead.
 */
package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.Objects;

public final class PlayLatestClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final PopupWindow popup;

    public PlayLatestClickListener(VideoMainFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        VideoMainFragment mainFragment = this.fragment;
        Objects.requireNonNull(mainFragment);
        popup.dismiss();
        VideoModel latestVideo = mainFragment.activity.getLatestVideo(mainFragment.activity, "prefLatestPlay");
        // Stays 0 when no path in the chosen list matches, so index 0 is passed along with
        // latestVideo.
        int index = 0;
        if (mainFragment.currentTab != 0) {
            if (mainFragment.currentTab != 1) {
                // Other tabs play from the recent list
                if (latestVideo != null) {
                    // The recent list is loaded from preferences again on each check and once more
                    // for playVideo; paths are compared ignoring case, and the first match wins.
                    for (int i = 0; i < BaseMediaActivity.getRecentVideoList(mainFragment.activity, "prefRecentVideoList").size(); ++i) {
                        if (latestVideo.getSongPath().equalsIgnoreCase(BaseMediaActivity.getRecentVideoList(mainFragment.activity, "prefRecentVideoList").get(i).getSongPath())) {
                            index = i;
                            break;
                        }
                    }

                    // 3 marks playback started from the recent list; the videoList path below uses
                    // 1.
                    VideoPlayerActivity.whereFrom = 3;
                    mainFragment.activity.playVideo(mainFragment.activity, index, BaseMediaActivity.getRecentVideoList(mainFragment.activity, "prefRecentVideoList"), latestVideo, "latestPlay", "");
                    return;
                }

                // Reached only when no latest video is stored, so nothing is played.
                mainFragment.ShowToast(mainFragment.activity, mainFragment.getString(R.string.last_play_error));
                return;
            }
        }

        // Reached for tab 0 or 1; both use the activity's in-memory videoList.
        if (latestVideo != null) {
            for (int i = 0; i < mainFragment.activity.videoList.size(); ++i) {
                if (latestVideo.getSongPath().equalsIgnoreCase(mainFragment.activity.videoList.get(i).getSongPath())) {
                    index = i;
                    break;
                }
            }

            VideoPlayerActivity.whereFrom = 1;
            mainFragment.activity.playVideo(mainFragment.activity, index, mainFragment.activity.videoList, latestVideo, "latestPlay", "");
            return;
        }

        mainFragment.ShowToast(mainFragment.activity, mainFragment.getString(R.string.last_play_error));
    }
}
