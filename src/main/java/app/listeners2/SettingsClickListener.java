package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import java.util.Objects;

/**
 * Menu "Setting": closes the popup and shows the Settings page (index 4 of MainActivity's pager).
 * requireNonNull throws NullPointerException first if fragment is null.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final PopupWindow window;

    public SettingsClickListener(VideoMainFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        window.dismiss();
        fragment.activity.viewPager.setCurrentItem(4);
    }
}
