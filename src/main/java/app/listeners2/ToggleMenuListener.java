/*
 * Click handler that hides firstLayout and shows secondLayout. It only ever switches in that
 * direction, never the reverse.
 */
package app.listeners2;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

public final class ToggleMenuListener implements View.OnClickListener {
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;

    public ToggleMenuListener(LinearLayout firstLayout, LinearLayout secondLayout) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @Override
    public final void onClick(View view) {
        TabLayout layout = VideoMainFragment.tabLayout;
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
    }
}
