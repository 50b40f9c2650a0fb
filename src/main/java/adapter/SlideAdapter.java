/*
 * Supplies the pages of a ViewPager2 slide show: each page inflates slide_item_container and shows
 * the drawable resource id held in an IndexedLabel's index field. When the page two before the end
 * is bound, a runnable posted to the pager appends the list's entries to itself and refreshes the
 * adapter, so the pager keeps finding further pages.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenlavex.hdplayer.mp4player.R;

import java.util.List;

import app.model2.IndexedLabel;

public final class SlideAdapter extends RecyclerView.Adapter {
    /**
     * Same list object the caller passed in; extendRunnable grows it in place, so the caller sees
     * the added entries too.
     */
    public List<IndexedLabel> items;

    public ViewPager2 pager;

    public SlideAdapter(List<IndexedLabel> items, ViewPager2 pager) {
        this.items = items;
        this.pager = pager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_item_container, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlideViewHolder slideHolder = (SlideViewHolder) holder;
        IndexedLabel item = items.get(position);
        slideHolder.image.setImageResource(item.index);

        // near the end, double the list so the slides keep going
        if (position == items.size() - 2) {
            // Posted rather than run here because RecyclerView does not allow the data to change
            // and be notified while it is binding a view. Example: with 5 items, binding position
            // 3 triggers it.
            pager.post(extendRunnable);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class SlideViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public SlideViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.imageSlide);
        }
    }

    public Runnable extendRunnable = new Runnable() {
        @Override
        public void run() {
            // After this the list is longer, so the trigger position moves to the new size minus 2
            // and fires again only when the pager nears the new end.
            items.addAll(items);
            notifyDataSetChanged();
        }
    };
}
