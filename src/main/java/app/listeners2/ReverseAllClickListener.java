package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

/**
 * Flips the "prefIsReverseAll" preference, asks the activity to re-sort and closes the popup.
 */
public final class ReverseAllClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final PopupWindow popup;

    public ReverseAllClickListener(VideoMainFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        VideoMainFragment mainFragment = this.fragment;
        PopupWindow popupWindow = this.popup;
        BaseMediaActivity baseActivity = mainFragment.activity;
        // Both checks test the same activity field. A missing activity throws before the flag
        // changes.
        Objects.requireNonNull(baseActivity);
        BaseMediaActivity prefsActivity = mainFragment.activity;
        Objects.requireNonNull(prefsActivity);
        // Toggle the reverse order flag
        baseActivity.setBooleanPrefs(baseActivity, "prefIsReverseAll", !prefsActivity.getBooleanPrefs(prefsActivity, "prefIsReverseAll"));
        mainFragment.activity.notifyAllAppSortBy();
        popupWindow.dismiss();
    }
}
