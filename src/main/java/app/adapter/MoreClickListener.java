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
        // Passes moreButton as the anchor for whatever the listener shows. The item is looked up
        // with the position captured when the row was bound.
        adapter.listener.onMoreClick(adapter.filteredVideos.get(position), holder.moreButton);

    }
}
