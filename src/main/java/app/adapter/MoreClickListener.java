/*
 * Click handler for a video row's more button. At click time it reads the model at the captured
 * position from the adapter's filtered list. It passes that model to the adapter's listener, with
 * the holder's more button as the anchor view.
 */
package app.adapter;

import android.view.View;

public final class MoreClickListener implements View.OnClickListener {
      public final FilterableVideoAdapter adapter;
      public final int position;
      public final FilterableVideoAdapter.VideoViewHolder holder;

    public MoreClickListener(FilterableVideoAdapter adapter, int position, FilterableVideoAdapter.VideoViewHolder holder) {

        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onMoreClick(adapter.filteredVideos.get(position), holder.moreButton);

    }
}
