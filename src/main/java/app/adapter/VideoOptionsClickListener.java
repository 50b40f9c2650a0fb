/*
 * Handles a tap on a search result's options button. It stores the tapped video and its index as
 * fields on the hosting SearchActivity, then opens a bottom sheet and attaches a listener to each
 * of its five action rows, every one built from that activity and the sheet. The host is cast to
 * SearchActivity throughout, so any other host throws a ClassCastException.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;

import app.listeners.DetailsDismissListener;
import app.listeners.PlayVideoClickListener;
import app.listeners.RenameDialogClickListener;
import app.listeners.SearchSheetActionListener;
import app.listeners.VideoSizeCheckClickListener;

public final class VideoOptionsClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;
    public final VideoListAdapter.VideoViewHolder holder;

    /**
     * Position and holder are fixed when the row is bound and reused on every tap.
     */
    public VideoOptionsClickListener(VideoListAdapter videoListAdapter, int i, VideoListAdapter.VideoViewHolder videoViewHolder) {

        this.adapter = videoListAdapter;
        this.position = i;
        this.holder = videoViewHolder;

    }


    @Override
    public final void onClick(View view) {
        VideoListAdapter.VideoListHost videoListHost = this.adapter.host;
        // The position indexes the adapter's filteredVideos as the list stands at click time.
        VideoModel videoModel = this.adapter.filteredVideos.get(position);
        AppCompatImageView optionsIcon = this.holder.moreButton;
        Activity activity = (Activity)videoListHost;
        ((SearchActivity) activity).currentVideo = videoModel;
        // Remember where the chosen video sits in the search results
        for (int i = 0; i < ((SearchActivity) activity).adapter.filteredVideos.size(); i++) {
            if (((SearchActivity) activity).adapter.filteredVideos.get(i).getSongPath().equalsIgnoreCase(((SearchActivity) activity).currentVideo.getSongPath())) {
                ((SearchActivity) activity).selectedPosition = i;
                break;
            }
        }
        // This is the activity adapter's filtered list, which is handed to the play and detail
        // rows.
        ArrayList<VideoModel> list = ((SearchActivity) activity).adapter.filteredVideos;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(((SearchActivity) activity), R.style.dialog_theme);
        bottomSheetDialog.setContentView((int) R.layout.dialog_bottom_video);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));

            // The sheet is shown only while the activity is not finishing. The row listeners are
            // attached either way, since findViewById works on the content set above.
            if (!activity.isFinishing()) {
                bottomSheetDialog.show();
            }


        RelativeLayout rel_play = bottomSheetDialog.findViewById(R.id.rel_play);
        RelativeLayout rel_rename = bottomSheetDialog.findViewById(R.id.rel_rename);
        RelativeLayout rel_share = bottomSheetDialog.findViewById(R.id.rel_share);
        RelativeLayout rel_delete = bottomSheetDialog.findViewById(R.id.rel_delete);
        RelativeLayout rel_detail = bottomSheetDialog.findViewById(R.id.rel_detail);
        // Only the play and detail rows get the result list; the other rows get just the activity
        // and the sheet.
        rel_play.setOnClickListener(new PlayVideoClickListener(((SearchActivity) activity), bottomSheetDialog, list));
        rel_rename.setOnClickListener(new RenameDialogClickListener(((SearchActivity) activity), bottomSheetDialog));
        rel_detail.setOnClickListener(new VideoSizeCheckClickListener(((SearchActivity) activity), bottomSheetDialog, list));
        rel_share.setOnClickListener(new DetailsDismissListener(((SearchActivity) activity), bottomSheetDialog));
        rel_delete.setOnClickListener(new SearchSheetActionListener(((SearchActivity) activity), bottomSheetDialog));
    }
}
