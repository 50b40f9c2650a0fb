/*
 * Forwards a row tap to the owning VideoAdapter2's listener, passing the video at the position
 * captured when the row was bound.
 */
package app.adapter;

import android.view.View;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter2 adapter;
    public final int position;

    @Override
    public void onClick(View v) {
        this.adapter.listener.onItemClick(this.adapter.videos.get(this.position));
    }

    public VideoItemClickListener(VideoAdapter2 videoAdapter2, int i) {
        this.adapter = videoAdapter2;
        this.position = i;
    }
}
