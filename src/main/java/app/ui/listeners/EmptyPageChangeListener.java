/*
 * Implements every ViewPager page-change callback with an empty body, so attaching it never reacts
 * to scrolling or selection.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
