/*
 * Click handler that deletes the video a bottom sheet was opened for. It finds the model in the
 * fragment's videoList, records its position in selectedIndex, closes the sheet and calls the
 * static VideoListFragment.deleteFile.
 */
package app.listeners2;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

public final class DeleteVideoClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    public final VideoModel model; public final BottomSheetDialog dialog;

    public DeleteVideoClickListener(VideoListFragment fragment, VideoModel model, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Paths are matched ignoring case, and entries with null paths are skipped. With three
        // entries and no match the loop ends at i == 3, so the sheet still closes but nothing is
        // deleted.
        int i = 0;
        while (i < fragment.videoList.size()) {
            if (fragment.videoList.get(i).getSongPath() != null) {
                if (fragment.videoList.get(i).getSongPath().equalsIgnoreCase(model.getSongPath())) {
                    fragment.selectedIndex = i;
                    break;
                }
            }
            i++;
        }
        dialog.dismiss();
        if (i == fragment.videoList.size())
            return;
        VideoListFragment.deleteFile(fragment);
    }
}
