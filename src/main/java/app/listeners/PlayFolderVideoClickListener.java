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
        // whereFrom is set to 2 before playback starts.
        VideoPlayerActivity.whereFrom = 2;
        ArrayList<VideoModel> arrayList = this.activity.videosArrayList;
        // Falls back to index 0 when the selected path is not found in videoModels or the lookup
        // throws.
        int i2 = 0;
        try {
            // There is no break, so when a path appears twice, the last matching index wins.
            for (int i3 = 0; i3 < this.activity.videoModels.size(); i3++) {
                if (this.activity.videoModels.get(i3).getSongPath().equals(arrayList.get(this.activity.selectedPosition).getSongPath())) {
                    i2 = i3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // videoModels, not videosArrayList, supplies both the position and the item played.
        this.activity.playVideo(this.activity, i2, this.activity.videoModels, this.activity.videoModels.get(i2), "insideVideos", this.activity.bucketId);
    }

    public PlayFolderVideoClickListener(Folder_Videos_Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
