/*
 * A tab listener whose select, unselect and reselect callbacks are all empty, so adding it to a
 * TabLayout changes nothing.
 */
package com.zenlavex.hdplayer.mp4player.Download.Activity;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final void onTabSelected(TabLayout.Tab tab) {
    }

    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
