/*
 * Shows a list of VideoModel items as selectable rows, each with a checkbox, for a multi-select
 * screen. The row layout comes from the "prefViewAs" preference, which is read from the hosting
 * SelectionActivity each time a holder is created and kept in viewMode. That stored value then
 * decides which fields onBindViewHolder fills. Each checkbox gets a SelectionCheckListener that
 * writes the checked state back into the model, so selections survive row recycling. The context
 * must be a SelectionActivity, which is also cast to BaseMediaActivity, and listener must be set
 * before any row is toggled.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.SelectionActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Utils;

import java.util.ArrayList;

public final class SelectionAdapter extends RecyclerView.Adapter {

    /**
     * Cast to SelectionActivity for preferences and date formatting, and to BaseMediaActivity for
     * size formatting, so any other Context type fails at the first create or bind.
     */
    public final Context context;
    /**
     * The same list passed in by the caller; selection flags are stored on its items rather than
     * in the adapter.
     */
    public final ArrayList<VideoModel> videos;
    /**
     * SelectionCheckListener casts this to SelectionActivity.SelectionActivityWrapper to reach the
     * activity, so it must hold that type before a checkbox changes.
     */
    public SelectionListener listener;
    /**
     * 0 selects the list layout, 1 the grid layout, and any other value the full-title layout; it
     * is written on holder creation and read on every bind.
     */
    public int viewMode;

    public SelectionAdapter(Context context, ArrayList<VideoModel> arrayList) {
        this.context = context;
        this.videos = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        // Re-read on every holder creation, so a changed preference reaches rows created later
        // while existing holders keep their old layout.
        viewMode = ((SelectionActivity) context).getIntPrefs(context, "prefViewAs");
        if (viewMode == 0) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_in_list_select, viewGroup, false);
        } else if (viewMode == 1) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_in_grid, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_video_in_full_title, viewGroup, false);
        }


        return new SelectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {

        final SelectionViewHolder holder = (SelectionViewHolder) viewHolder;

        // The full-title layout has no thumbnail, size or date, so only the name, duration and
        // folder are bound.
        if (viewMode == 2) {
            // replace removes every ".mp4" in the name, not only a suffix: "a.mp4" becomes "a".
            holder.nameText.setText(videos.get(i).getSongName().replace(".mp4", ""));
            holder.durationText.setText(BaseMediaActivity.convertDuration(videos.get(i).getSongDuration()));
            holder.albumText.setText(videos.get(i).getFolder_name());
        } else {
            Utils.loadImage(context, holder.thumbnail, videos.get(i).getSongThumb());
            holder.nameText.setText(videos.get(i).getSongName().replace(".mp4", ""));
            holder.durationText.setText(BaseMediaActivity.convertDuration(videos.get(i).getSongDuration()));
            holder.sizeText.setText(((BaseMediaActivity) context).readableFileSize(videos.get(i).getSongSize()));
            holder.albumText.setText(videos.get(i).getFolder_name());
            // Only the list layout shows a date; the grid layout skips it.
            if (viewMode == 0) {
                holder.dateText.setText(((SelectionActivity) context).changeMillisToDate(videos.get(i).getDateModified(), "yyyy-MM-dd"));
            }
        }

        // Selection mode hides the per-row options button in every layout.
        holder.moreButton.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.VISIBLE);
        // The listener is replaced before setChecked so a recycled checkbox no longer writes into
        // its previous row's model; setChecked then fires this new listener only if the state
        // differs, which stores the same value and refreshes the counter.
        holder.checkBox.setOnCheckedChangeListener(new SelectionCheckListener(this, i));
        holder.checkBox.setChecked(this.videos.get(i).isBoolean_selected());
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Empty marker type; its only use is the cast to the activity wrapper in
     * SelectionCheckListener.
     */
    public interface SelectionListener {

    }

    public final static class SelectionViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumbnail;
        public AppCompatImageView moreButton;
        public AppCompatTextView nameText;
        public AppCompatTextView durationText;
        public AppCompatTextView dateText;
        public AppCompatTextView sizeText;
        public AppCompatTextView albumText;
        public MaterialCheckBox checkBox;

        /**
         * Views a layout lacks are returned as null by findViewById, so fields such as thumbnail
         * or sizeText stay null in the full-title layout and are only touched in the modes that
         * bind them.
         */
        public SelectionViewHolder(View itemView) {
            super(itemView);
            this.checkBox = (MaterialCheckBox) itemView.findViewById(R.id.chk);
            this.thumbnail = (AppCompatImageView) itemView.findViewById(R.id.linearThumbnail);
            this.moreButton = itemView.findViewById(R.id.iv_more);
            this.nameText = itemView.findViewById(R.id.linearSongName);
            this.durationText = itemView.findViewById(R.id.tvDuration);
            this.dateText = itemView.findViewById(R.id.linearSongDate);
            this.sizeText = itemView.findViewById(R.id.linearSongSize);
            AppCompatTextView countSizeText = itemView.findViewById(R.id.tvVidCountSize);
            this.albumText = itemView.findViewById(R.id.linearSongAlbum);
            LinearLayout llFolder = itemView.findViewById(R.id.lin_folder);
        }
    }
}
