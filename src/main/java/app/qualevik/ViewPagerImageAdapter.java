/*
 * Supplies a ViewPager with one page per media item, each showing the image at the item's path.
 * ViewPager calls instantiateItem to inflate a page, load the picture through Glide and attach it.
 * The returned view is itself the page key, which isViewFromObject matches by identity and
 * destroyItem removes. getCount reads the list's current size on each call.
 */
package app.qualevik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;
import java.util.ArrayList;

import app.model.MediaItem2;

public final class ViewPagerImageAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<MediaItem2> items;
    public RequestManager glideManager;
    public ViewPagerImageAdapter(Context context, ArrayList<MediaItem2> arrayList) {

        this.context = context;
        // One Glide request manager serves every page, and Glide ties its requests to the
        // lifecycle of this context.
        this.glideManager = Glide.with(context);
        this.items = arrayList;

        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint({"NewApi"})
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching; instantiateItem must add the page to the container itself,
        // which happens below.
        View inflate = this.inflater.inflate(R.layout.item_viewpager_image, container, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_image);
        this.glideManager.load(this.items.get(position).path).into(imageView);

        String name = new File(this.items.get(position).path).getName();

        container.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The cast assumes the page layout's root is a RelativeLayout; any other root type throws
        // ClassCastException here.
        return view == ((RelativeLayout) obj);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((RelativeLayout) obj);
    }
}
