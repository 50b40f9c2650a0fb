/*
 * Click handler for the third star of the rate dialog: stars one to three show as selected, and
 * four and five as unselected. This matches the state showRateDialog sets when the dialog opens.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import android.view.View;
import android.widget.ImageView;

import com.zenlavex.hdplayer.mp4player.R;

import app.config.AppConfig;

public final class RateThreeStarListener implements View.OnClickListener {
    public final ImageView star1, star2, star3, star4, star5;

    public RateThreeStarListener(
        ImageView star1,
        ImageView star2,
        ImageView star3,
        ImageView star4,
        ImageView star5
    ) {
        this.star1=star1;
        this.star2=star2;
        this.star3=star3;
        this.star4=star4;
        this.star5=star5;
    }

    @Override
    public final void onClick(View it) {
        String check = AppConfig.appName;

        star1.setImageResource(R.drawable.vm_ic_rate_1_selected);
        star2.setImageResource(R.drawable.vm_ic_rate_2_selected);
        star3.setImageResource(R.drawable.vm_ic_rate_3_selected);
        star4.setImageResource(R.drawable.vm_ic_rate_4_unselected);
        star5.setImageResource(R.drawable.vm_ic_rate_5_unselected);

    }
}
