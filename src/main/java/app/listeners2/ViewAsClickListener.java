/*
 * Stores 1 in prefViewAs, refreshes the app through notifyAllApp, swaps the list icon for the grid
 * icon, then closes the popup.
 */
package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

public final class ViewAsClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final AppCompatImageView listIcon;
    public final AppCompatImageView gridIcon;
    public final PopupWindow popup;

    public ViewAsClickListener(VideoMainFragment fragment, AppCompatImageView listIcon, AppCompatImageView gridIcon, PopupWindow popup) {
        this.fragment = fragment;
        this.listIcon = listIcon;
        this.gridIcon = gridIcon;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        BaseMediaActivity baseActivity = fragment.activity;
        // A null activity throws here before the preference or the icons change.
        Objects.requireNonNull(baseActivity);
        // Value 1 is paired with showing gridIcon below.
        baseActivity.setIntPrefs(baseActivity, "prefViewAs", 1);
        fragment.activity.notifyAllApp();
        // After the switch, gridIcon is visible and listIcon is hidden.
        listIcon.setVisibility(View.GONE);
        gridIcon.setVisibility(View.VISIBLE);
        popup.dismiss();
    }
}
