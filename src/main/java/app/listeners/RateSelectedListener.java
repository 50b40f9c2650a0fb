/*
 * Click handler for a five-star rating row that shows the selected image on all five stars.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

public final class RateSelectedListener implements View.OnClickListener {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public RateSelectedListener(ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5) {
        this.star1 = imageView;
        this.star2 = imageView2;
        this.star3 = imageView3;
        this.star4 = imageView4;
        this.star5 = imageView5;
    }

    /**
     * Each star gets its own drawable; the click sets a fixed state, ignores which view was
     * tapped, and repeated clicks simply reapply the same images.
     */
    @Override
    public final void onClick(View view) {
        String appName = AppConfig.appName;
        this.star1.setImageResource(R.drawable.vm_ic_rate_1_selected);
        this.star2.setImageResource(R.drawable.vm_ic_rate_2_selected);
        this.star3.setImageResource(R.drawable.vm_ic_rate_3_selected);
        this.star4.setImageResource(R.drawable.vm_ic_rate_4_selected);
        this.star5.setImageResource(R.drawable.vm_ic_rate_5_selected);
    }
}
