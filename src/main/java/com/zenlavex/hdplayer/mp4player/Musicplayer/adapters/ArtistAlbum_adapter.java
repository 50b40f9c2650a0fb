/*
 * Lists an artist's albums as cards showing a title, a pluralized song-count label and album art
 * loaded by album id. Tapping a card goes through the interstitial ad helper first. The detail
 * activity starts only from the helper's close callback, carrying the album id and a transition
 * flag of false.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.ImageUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.MusicUtilsCLass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.activities.Music_AlbumDetailActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Album_Model;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.List;

public class ArtistAlbum_adapter extends RecyclerView.Adapter<ArtistAlbum_adapter.ItemHolder> {
    private List<Album_Model> arraylist;
    private Activity mContext;

    public ArtistAlbum_adapter(Activity context, List<Album_Model> dataList) {
        this.arraylist = dataList;
        this.mContext = context;
    }

    @Override
    public ArtistAlbum_adapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the item root keeps its layout_* attributes.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_item_artist_album, parent, false);
        ItemHolder itemHolder = new ItemHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        final Album_Model localItem = arraylist.get(position);

        holder.title.setText(localItem.title);
        // The plural resource picks the label form from songCount, so 1 and 5 can read
        // differently.
        String songCount = MusicUtilsCLass.makeLabel(mContext, R.plurals.Nsongs, localItem.songCount);
        holder.details.setText(songCount);

        // Art is looked up by the album's id, not by row position.
        ImageUtils.loadAlbumArtIntoView(localItem.id, holder.albumArt);

        // Only set when isLollipop returns true; the position suffix keeps each row's name
        // distinct, e.g. "transition_album_art3".
        if (MusicUtilsCLass.isLollipop()) {
            holder.albumArt.setTransitionName("transition_album_art" + position);

        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (arraylist != null)
            return arraylist.size();
        return 0;
    }

    /**
     * The holder acts as its own click listener, registered once on the whole card when the holder
     * is built.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView details;
        public ImageView albumArt;
        public CardView rootView;

        public ItemHolder(View itemView) {
            super(itemView);

            rootView = (CardView) itemView.findViewById(R.id.root_view);
            title = itemView.findViewById(R.id.album_title);
            details = itemView.findViewById(R.id.album_details);
            albumArt = itemView.findViewById(R.id.album_art);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Navigation waits until the ad helper reports it has closed. The album is read at tap
            // time, not at that moment.
            final Album_Model album = arraylist.get(getAdapterPosition());
            // Passes adInterstitial5 and 0 to the helper; the detail screen opens only when
            // Close_IsAds is called back.
            InterstitialAdHelper.loadInterstitial(mContext, AppConfig.adInterstitial5, 0, new InterstitialAdHelper.CloseAdsListener() {
                @Override
                public void Close_IsAds() {

                    Intent intent = new Intent(mContext, Music_AlbumDetailActivity.class);
                    intent.putExtra("album_id", album.id);
                    intent.putExtra("transition", false);

                    mContext.startActivity(intent);

                }
            });


        }
    }
}
