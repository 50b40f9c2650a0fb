/*
 * All three ViewPager callbacks have empty bodies, so registering this listener never changes
 * paging behavior.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

/** Ignores page-change events. */
public final class SilentPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int i) {}

    @Override
    public final void onPageScrolled(int i, float f, int i2) {}

    @Override
    public final void onPageSelected(int i) {}
}
