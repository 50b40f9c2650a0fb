/*
 * RecyclerView adapter that shows video models and narrows them with a case-insensitive name
 * search. allVideos keeps the full list, and the rows read from filteredVideos. The Filter
 * replaces filteredVideos and posts an event telling subscribers whether the result is empty. Rows
 * are inflated from one of three layouts chosen by the activity's "prefViewAs" preference, and
 * only rows of view type 1 are bound. Row and more-button clicks go through small listener objects
 * to the VideoItemListener assigned to the adapter. The activity is cast to BaseMediaActivity for
 * preferences and formatting, so it must be one.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;
import com.zenlavex.hdplayer.mp4player.helper.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("WrongConstant")
public final class FilterableVideoAdapter extends RecyclerView.Adapter implements Filterable {
    public final ArrayList<VideoModel> allVideos;
    /**
     * Static, so each construction overwrites it and every instance uses the activity passed most
     * recently.
     */
    public static Activity activity;
    /**
     * This starts as the same list object as allVideos. publishResults replaces the reference and
     * does not edit the list.
     */
    public ArrayList<VideoModel> filteredVideos;

    /**
     * Layout mode is read in onCreateViewHolder: 0 is list, 1 is grid, and any other value is the
     * full-title layout. onBindViewHolder uses the last value read.
     */
    public int viewMode;

    /**
     * Neither constructor sets this. It must be assigned before any row or more button is clicked,
     * because the click listeners call it directly.
     */
    public VideoItemListener listener;

    public interface VideoItemListener {
        void onItemClick(VideoModel item);
        void onMoreClick(VideoModel item, View anchor);
    }

    public FilterableVideoAdapter(Activity activity1, ArrayList mainSongsArrayList) {
        activity = activity1;
        this.allVideos = mainSongsArrayList;
        // Both fields point to one list, so the unfiltered view shows every video.
        this.filteredVideos = mainSongsArrayList;
    }

    /**
     * The second list and the string are not stored; this builds the same state as the
     * two-argument constructor.
     */
    public FilterableVideoAdapter(Activity activity, ArrayList<VideoModel> arrayList, ArrayList<VideoModel> arrayList2, String str) {
        FilterableVideoAdapter.activity = activity;
        this.allVideos = arrayList;
        this.filteredVideos = arrayList;

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                ArrayList<VideoModel> result;
                // An empty query returns the allVideos object itself rather than a copy.
                if (query.isEmpty()) {
                    result = allVideos;
                } else {
                    ArrayList<VideoModel> arrayList = new ArrayList<>();
                    for (VideoModel model : allVideos) {
                        // Both sides are lowercased with the default locale and compared as a
                        // substring, so the query "cAT" matches "My Cat.mp4".
                        if (model.getSongName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()))) {
                            arrayList.add(model);
                        }
                    }
                    result = arrayList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressLint("WrongConstant")
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers publishResults on the UI thread, so the list swap and the notify
                // happen on the thread that draws the rows.
                filteredVideos = (ArrayList) filterResults.values;
                notifyDataSetChanged();

                // The payload "0" means no matches and "1" means at least one, so subscribers can
                // toggle an empty state.
                if(filteredVideos.isEmpty()){
                    EventBus.getDefault().post(new MessageEvent("callEmptyVideoList","0"));
                }else {
                    EventBus.getDefault().post(new MessageEvent("callEmptyVideoList","1"));
                }

            }
        };
    }

    @Override
    public int getItemCount() {
        return this.filteredVideos.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Each model supplies its own view type. RecyclerView passes that type to
        // onCreateViewHolder and then to the holder, which finds the row views only for type 1.
        return filteredVideos.get(i).getTypeVal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;

        // Rows of any other type get no text and no click listeners.
        if(getItemViewType(i)==1) {
            if (viewMode == 2) {
                // replace removes every ".mp4" in the name, so "trip.mp4" is shown as "trip".
                videoViewHolder.songName.setText(filteredVideos.get(i).getSongName().replace(".mp4", ""));
                String getconvertedDuration = BaseMediaActivity.convertDuration(this.filteredVideos.get(i).getSongDuration());
                videoViewHolder.duration.setText(getconvertedDuration);
            } else {
                // A thumbnail is loaded only for a non-null, non-empty path; otherwise the image view
                // is cleared.
                if (filteredVideos.get(i).getSongThumb() != null && !filteredVideos.get(i).getSongThumb().equalsIgnoreCase(""))
                    Utils.loadImage(activity, videoViewHolder.thumbnail, this.filteredVideos.get(i).getSongThumb());
                else
                    videoViewHolder.thumbnail.setImageDrawable(null);
                // The activity casts and formatting are wrapped so that a failure leaves the row
                // partly filled instead of crashing the bind.
                try {
                    String getconvertedDate = ((BaseMediaActivity) activity).changeMillisToDate(this.filteredVideos.get(i).getDateAdded(), "yyyy-MM-dd");
                    videoViewHolder.dateAdded.setText(getconvertedDate);
                    videoViewHolder.songName.setText(filteredVideos.get(i).getSongName().replace(".mp4", ""));
                    String getconvertedDuration = BaseMediaActivity.convertDuration(this.filteredVideos.get(i).getSongDuration());
                    videoViewHolder.duration.setText(getconvertedDuration);
                    videoViewHolder.size.setText(((BaseMediaActivity) activity).readableFileSize(this.filteredVideos.get(i).getSongSize()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In list mode the date is set a second time, outside the try block.
                if (viewMode == 0) {
                    String getconvertedDate = ((BaseMediaActivity) activity).changeMillisToDate(this.filteredVideos.get(i).getDateAdded(), "yyyy-MM-dd");
                    videoViewHolder.dateAdded.setText(getconvertedDate);
                }
            }
            // The listeners capture the bind-time index i. Rows are rebound after
            // notifyDataSetChanged, so they get new listeners with current indexes.
            videoViewHolder.moreButton.setOnClickListener(new MoreClickListener(this, i, videoViewHolder));
            videoViewHolder.mainLayout.setOnClickListener(new VideoClickListener(this, i));
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The preference is read each time a holder is created. A changed setting affects only
        // holders created afterwards, and existing holders keep their layout.
        viewMode = ((BaseMediaActivity) activity).getIntPrefs(activity,"prefViewAs");
        View inflate = null;
        if(viewMode==0)
            inflate = LayoutInflater.from(activity).inflate(R.layout.item_video_in_list, viewGroup, false);
        else if(viewMode==1)
            inflate = LayoutInflater.from(activity).inflate(R.layout.item_video_in_grid, viewGroup, false);
        else
            inflate = LayoutInflater.from(activity).inflate(R.layout.layout_video_in_full_title, viewGroup, false);
        return new VideoViewHolder(inflate, i);
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView moreButton;
        public AppCompatImageView thumbnail;
        public AppCompatTextView duration, songName,dateAdded,size;
        public RelativeLayout mainLayout;
        /**
         * Only type 1 assigns the fields that binding uses. Type 2 looks up banner views into
         * locals that are not kept.
         */
        public VideoViewHolder(View view,int type) {
            super(view);
            AppCompatTextView tvVidCountSize = (AppCompatTextView) view.findViewById(R.id.tvVidCountSize);
            moreButton = (AppCompatImageView) view.findViewById(R.id.iv_more);
            if (type == 1) {
                mainLayout = (RelativeLayout) view.findViewById(R.id.cvMain);
                thumbnail = (AppCompatImageView) view.findViewById(R.id.linearThumbnail);
                songName = (AppCompatTextView) view.findViewById(R.id.linearSongName);
                duration = (AppCompatTextView) view.findViewById(R.id.tvDuration);
                AppCompatTextView tvPlayTiming = (AppCompatTextView) view.findViewById(R.id.tvPlayTiming);
                dateAdded = (AppCompatTextView) view.findViewById(R.id.linearSongDate);
                size = (AppCompatTextView) view.findViewById(R.id.linearSongSize);
                AppCompatTextView folderPath = (AppCompatTextView) view.findViewById(R.id.linearSongAlbum);
            }
            else if(type==2)
            {
                 LinearLayout banner_conatiner = (LinearLayout) view.findViewById(R.id.ll_banner);
                 TextView textView = (TextView) view.findViewById(R.id.banner_txt);
            }


        }
    }

}
