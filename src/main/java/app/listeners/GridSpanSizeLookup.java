/*
 * Lets a grid give double width to items of one type.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final Folder_Videos_Activity activity;

    public GridSpanSizeLookup(Folder_Videos_Activity activity){
        this.activity=activity;
    }
    @Override
    public final int getSpanSize(int position) {
        // Reads the activity's list by adapter position, so that list must match the adapter; for
        // example, an item whose getTypeVal() is 2 takes two columns, and any other value takes
        // one.
        return this.activity.videosArrayList.get(position).getTypeVal() == 2 ? 2 : 1;
    }
}
