/*
 * Copies the selected ViewPager page index into the fragment's currentTab, which the click
 * listeners read to choose a layout or a video list; scroll callbacks do nothing.
 */
package app.listeners2;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final VideoMainFragment fragment;

    public PageChangeListener(VideoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int i) {
        this.fragment.currentTab = i;
    }
}
