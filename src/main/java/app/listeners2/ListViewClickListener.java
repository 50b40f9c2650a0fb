/*
 * Popup menu handler that stores view mode 0 under "prefViewAs", asks the activity to refresh, and
 * swaps which of two icons marks the current choice. It then closes the popup.
 */
package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

public final class ListViewClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final AppCompatImageView firstIcon; public final AppCompatImageView secondIcon;
    public final PopupWindow window;

    public ListViewClickListener(VideoMainFragment fragment, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
                                 PopupWindow window) {
        this.fragment = fragment;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        BaseMediaActivity activity = fragment.activity;
        // Throws NullPointerException before any preference is written if the fragment has no
        // activity.
        Objects.requireNonNull(activity);
        activity.setIntPrefs(activity, "prefViewAs", 0);
        fragment.activity.notifyAllApp();
        // firstIcon marks this choice as active, and secondIcon is hidden so only one marker
        // shows.
        firstIcon.setVisibility(View.VISIBLE);
        secondIcon.setVisibility(View.GONE);
        window.dismiss();
    }
}
