/*
 * Click handler that draws a three-star rating: it shows stars 1 to 3 with their selected images
 * and stars 4 and 5 with their unselected images, using the five star ImageViews passed in order
 * from first to fifth.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import app.config.AppConfig;
import com.zenlavex.hdplayer.mp4player.R;

public final class RateThreeStarsClick implements View.OnClickListener {
    public final ImageView rate1Image;
    public final ImageView rate2Image;
    public final ImageView rate3Image;
    public final ImageView rate4Image;
    public final ImageView rate5Image;
    public RateThreeStarsClick(ImageView o_rate1Image, ImageView o_rate2Image, ImageView o_rate3Image,
                               ImageView o_rate4Image, ImageView o_rate5Image) {
        rate1Image = o_rate1Image;
        rate2Image = o_rate2Image;
        rate3Image = o_rate3Image;
        rate4Image = o_rate4Image;
        rate5Image = o_rate5Image;
    }
    @Override
    public final void onClick(View view) {
        String string = AppConfig.appName;
        // All five images are set on every click, so the row is correct whatever was shown before:
        // after a five-star rating, stars 4 and 5 go back to unselected, and after a one-star
        // rating, stars 2 and 3 become selected.
        this.rate1Image.setImageResource(R.drawable.vm_ic_rate_1_selected);
        this.rate2Image.setImageResource(R.drawable.vm_ic_rate_2_selected);
        this.rate3Image.setImageResource(R.drawable.vm_ic_rate_3_selected);
        this.rate4Image.setImageResource(R.drawable.vm_ic_rate_4_unselected);
        this.rate5Image.setImageResource(R.drawable.vm_ic_rate_5_unselected);
    }
}
