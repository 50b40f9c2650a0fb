/*
 * Sets the five rating images so that the first three are selected and the last two unselected.
 * Each tap rewrites all five images, so a lower or higher earlier choice is fully replaced.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ImageView;

import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

/** Fills the first three stars. */
public final class RateStars3ClickListener implements View.OnClickListener {

    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    /**
     * Arguments map in order to positions one to five, so the caller must pass the stars left to
     * right.
     */
    public RateStars3ClickListener(ImageView img1, ImageView img2, ImageView img3, ImageView img4, ImageView img5) {
        this.star1 = img1;
        this.star2 = img2;
        this.star3 = img3;
        this.star4 = img4;
        this.star5 = img5;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String appName = AppConfig.appName;
        // Example: after a one-star tap, this selects stars two and three as well; no numeric
        // rating is kept by this listener.
        star1.setImageResource(R.drawable.vm_ic_rate_1_selected);
        star2.setImageResource(R.drawable.vm_ic_rate_2_selected);
        star3.setImageResource(R.drawable.vm_ic_rate_3_selected);
        star4.setImageResource(R.drawable.vm_ic_rate_4_unselected);
        star5.setImageResource(R.drawable.vm_ic_rate_5_unselected);
    }
}
