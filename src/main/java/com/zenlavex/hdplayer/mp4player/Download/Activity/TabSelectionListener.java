/*
 * Tab listener whose three callbacks do nothing, so registering it leaves tab switching entirely
 * to TabLayout's own ViewPager wiring.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
