/*
 * Bottom-sheet action that closes the sheet and plays the folder's selected video. It finds the
 * selected entry of videosArrayList in videoModels by matching paths. Playback then starts from
 * that index, using the whole videoModels list, the "insideVideos" tag and the folder's bucket id.
 * whereFrom is set to 2 before playback begins.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

public final class PlayFolderVideoClickListener implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        VideoPlayerActivity.whereFrom = 2;
        ArrayList<VideoModel> arrayList = this.activity.videosArrayList;
        // Falls back to index 0 when the selected path is not found in videoModels or the lookup
        // throws.
        int videoPosition = 0;
        try {
            for (int index = 0; index < this.activity.videoModels.size(); index++) {
                // The loop keeps running after a match, so with duplicate paths the last match
                // wins: matches at 1 and 4 give 4.
                if (this.activity.videoModels.get(index).getSongPath().equals(arrayList.get(this.activity.selectedPosition).getSongPath())) {
                    videoPosition = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // videoModels, not videosArrayList, supplies both the position and the item played.
        this.activity.playVideo(this.activity, videoPosition, this.activity.videoModels, this.activity.videoModels.get(videoPosition), "insideVideos", this.activity.bucketId);
    }

    public PlayFolderVideoClickListener(Folder_Videos_Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
