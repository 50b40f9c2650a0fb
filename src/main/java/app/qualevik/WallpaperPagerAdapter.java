/*
 * Supplies a ViewPager with full-screen pages, one per media item, each showing the item's image
 * and a back button. instantiateItem inflates a page, loads the picture with Glide, attaches the
 * page to the container and returns the view as its key. isViewFromObject compares that key by
 * identity, and destroyItem detaches it. The back button finishes the hosting screen, so the
 * context passed in must be an Activity.
 */
package app.qualevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.ArrayList;

import app.model.MediaItem2;

public final class WallpaperPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public Context context;
    public ArrayList<MediaItem2> items;
    
    public WallpaperPagerAdapter(Context context, ArrayList<MediaItem2> arrayList) {
        new ArrayList();
        this.context = context;
        this.items = arrayList;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
    
    @Override
    @SuppressLint({"NewApi"})
    public final Object instantiateItem(ViewGroup viewGroup, final int position) {
        View inflate = this.inflater.inflate(R.layout.wp_item_image, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
        ((ImageView) inflate.findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            // Casts the context to Activity on each click, so a context that is not an Activity
            // throws ClassCastException.
            @Override
            public final void onClick(View view) {
               ((Activity) WallpaperPagerAdapter.this.context).finish();
            }
        });

        // Glide.with is called once per page, binding each load to the context's lifecycle.
        Glide.with(this.context)
                .load(this.items.get(position).path)
                .into(imageView);

        // attachToRoot was false at inflation, so the page is attached here as the pager requires.
        viewGroup.addView(inflate);
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.card_view_order_cancel);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.imageView);
        return inflate;
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == ((RelativeLayout) obj);
    }
    
    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((RelativeLayout) obj);
    }
    
    @Override
    public final int getCount() {
        return this.items.size();
    }
}
