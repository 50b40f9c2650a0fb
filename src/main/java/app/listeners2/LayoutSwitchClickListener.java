/*
 * On click, hides the first layout and shows the second, then shows the third or the fourth panel
 * depending on the fragment's currentTab. PageChangeListener keeps currentTab in step with the
 * ViewPager page.
 */
package app.listeners2;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

public final class LayoutSwitchClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;

    public LayoutSwitchClickListener(VideoMainFragment fragment, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout) {
        this.fragment = fragment;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
    }

    @Override
    public final void onClick(View v) {
        // A null fragment throws here before any layout visibility is changed.
        Objects.requireNonNull(fragment);
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
        // Show the panel that belongs to the selected tab
        if (fragment.currentTab == 0) {
            thirdLayout.setVisibility(View.VISIBLE);
            fourthLayout.setVisibility(View.GONE);
        } else {
            // Any tab index other than 0 or 1 leaves the third and fourth layouts as they were.
            if (fragment.currentTab == 1) {
                thirdLayout.setVisibility(View.GONE);
                fourthLayout.setVisibility(View.VISIBLE);
            }

        }
    }
}
