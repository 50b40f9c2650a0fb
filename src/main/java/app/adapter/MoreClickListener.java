package app.adapter;

import android.view.View;

public final class MoreClickListener implements View.OnClickListener {
      public final FilterableVideoAdapter adapter;
      public final int position;
      public final FilterableVideoAdapter.VideoViewHolder holder;

    public MoreClickListener(FilterableVideoAdapter adapter, int i, FilterableVideoAdapter.VideoViewHolder videoViewHolder) {

        this.adapter = adapter;
        this.position = i;
        this.holder = videoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        FilterableVideoAdapter videoAdapter = this.adapter;
        int i = this.position;

        FilterableVideoAdapter.VideoViewHolder videoViewHolder = this.holder;
        // Passes moreButton as the anchor for whatever the listener shows. The item is looked up
        // with the position captured when the row was bound.
        videoAdapter.listener.onMoreClick(videoAdapter.filteredVideos.get(i), videoViewHolder.moreButton);

    }
}
