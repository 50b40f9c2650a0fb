/*
 * Flips the stored prefIsReverseAll boolean, asks the activity to re-sort through
 * notifyAllAppSortBy, then closes the popup.
 */
package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

public final class ReverseAllClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final PopupWindow popup;

    public ReverseAllClickListener(VideoMainFragment fragment, PopupWindow popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        BaseMediaActivity baseActivity = fragment.activity;
        // A missing activity throws before the flag changes.
        Objects.requireNonNull(baseActivity);
        // Toggle the reverse order flag
        baseActivity.setBooleanPrefs(baseActivity, "prefIsReverseAll", !baseActivity.getBooleanPrefs(baseActivity, "prefIsReverseAll"));
        // Called after the write, so a re-sort that reads prefIsReverseAll sees the flipped value.
        fragment.activity.notifyAllAppSortBy();
        // The popup closes only after both steps succeed; an exception above leaves it open.
        popup.dismiss();
    }
}
