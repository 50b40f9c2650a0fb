/*
 * Binds each VideoModel to a row with a thumbnail, a name with ".mp4" removed and a formatted
 * duration. The row whose index equals VideoPlayerActivity.currentIndex takes the theme colour and
 * all other rows use fixed colours, so changing currentIndex only shows once the rows are bound
 * again. Each bind attaches a VideoItemClickListener that holds this adapter and the row index,
 * and that listener calls the listener field.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Utils;

import java.util.ArrayList;

/**
 * Playlist adapter for the player screen. Each row is coloured by whether its index equals the
 * static VideoPlayerActivity.currentIndex (the index both players play). Taps are forwarded to listener.
 */
public final class VideoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Must be assigned before any row is tapped, because VideoItemClickListener calls it without a
     * null check.
     */
    public OnItemClickListener listener;
    /**
     * The adapter keeps this list itself rather than a copy, so outside changes need a notify call
     * before the rows match.
     */
    public final ArrayList<VideoModel> videos;

    public interface OnItemClickListener {
        void onItemClick(VideoModel videoModel);
    }

    public VideoAdapter2(Activity activity, ArrayList<VideoModel> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but does not attach it, as RecyclerView does
        // the attaching; the view type is ignored, so every row uses this one layout.
        return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.layout_video_linear_player, viewGroup, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final VideoViewHolder vidHolder = (VideoViewHolder) viewHolder;
        if (i == VideoPlayerActivity.currentIndex) {
            TypedValue typedValue = new TypedValue();
            // Resolves the theme attribute with references followed, so typedValue.data holds the
            // final colour value even when the attribute points to a colour resource.
            this.activity.getTheme().resolveAttribute(R.attr.them_color, typedValue, true);
            vidHolder.songName.setTextColor(typedValue.data);
            vidHolder.duration.setTextColor(typedValue.data);
        } else {
            // The else branch is needed because holders are recycled; without it a reused row
            // would keep the highlight colour.
            vidHolder.songName.setTextColor(this.activity.getResources().getColor(R.color.white));
            vidHolder.duration.setTextColor(this.activity.getResources().getColor(R.color.tab_text_gry));
        }
        // An error in one row's thumbnail, name or duration is printed, and the click listener
        // below is still attached.
        try {
            // A null or empty thumbnail path skips loading and clears the image view.
            if (!(this.videos.get(i).getSongThumb() == null || this.videos.get(i).getSongThumb().equalsIgnoreCase(""))) {
                Utils.loadImage(activity, vidHolder.thumbnail, this.videos.get(i).getSongThumb());
            } else {
                vidHolder.thumbnail.setImageDrawable(null);
            }
            // replace treats ".mp4" as literal text.
            // "clip_mp4.mp4" becomes "clip_mp4".
            vidHolder.songName.setText(this.videos.get(i).getSongName().replace(".mp4", ""));
            // The raw duration from the model is turned into display text by
            // BaseMediaActivity.convertDuration.
            vidHolder.duration.setText(BaseMediaActivity.convertDuration(this.videos.get(i).getSongDuration()));
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }
        // The listener holds the bound index i, so a row shows the right item only after it is
        // bound again for a new position.
        vidHolder.mainLayout.setOnClickListener(new VideoItemClickListener(VideoAdapter2.this, i));
    }

    @Override
    public int getItemViewType(int i) {
        // Returns the model's type value, which only affects recycling pools, since
        // onCreateViewHolder builds the same layout for every type.
        return this.videos.get(i).getTypeVal();
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView duration = null;
        public LinearLayout mainLayout = null;
        public AppCompatImageView thumbnail = null;
        public AppCompatTextView songName = null;

        public VideoViewHolder(View view) {
            super(view);
            // The ids are looked up once per holder, and the fields stay null if the layout lacks
            // an id.
            mainLayout = view.findViewById(R.id.llMain);
            thumbnail = view.findViewById(R.id.linearThumbnail);
            songName = view.findViewById(R.id.linearSongName);
            duration = view.findViewById(R.id.tvDuration);
            AppCompatTextView tvVidCountSize = view.findViewById(R.id.tvVidCountSize);
        }
    }
}
