/*
 * Row click handler that, when clicked, looks up the video at the captured position in the
 * adapter's filtered list and passes it to the listener's onItemClick.
 */
package app.adapter;

import android.view.View;

public final class VideoClickListener implements View.OnClickListener {
    public final FilterableVideoAdapter adapter;
    public final int position;

    public VideoClickListener(FilterableVideoAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;

    }


    @Override
    public final void onClick(View view) {
       adapter.listener.onItemClick(adapter.filteredVideos.get(position));

    }
}
