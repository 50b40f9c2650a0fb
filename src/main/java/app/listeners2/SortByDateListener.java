/*
 * Popup handler for one sort option. It stores sort code 3 for the current tab, tells the activity
 * to re-sort, shows fourthIcon as the only visible marker of the five and closes the popup.
 */
package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

public final class SortByDateListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final AppCompatImageView firstIcon; public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon; public final AppCompatImageView fourthIcon;
    public final AppCompatImageView fifthIcon; public final PopupWindow window;

    public SortByDateListener(VideoMainFragment fragment, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
                              AppCompatImageView thirdIcon, AppCompatImageView fourthIcon, AppCompatImageView fifthIcon,
                              PopupWindow window) {
        this.fragment = fragment;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        BaseMediaActivity activity = fragment.activity;
        Objects.requireNonNull(activity);
        // Tab 0 writes "prefVideoSortBy", and any other currentTab writes "prefFolderSortBy". For
        // example, currentTab 1 stores 3 under "prefFolderSortBy" and leaves the video setting
        // untouched.
        activity.setIntPrefs(activity, fragment.currentTab == 0 ? "prefVideoSortBy" : "prefFolderSortBy", 3);
        // This is called after the write, so any reader it triggers sees the new code; a null
        // activity has already thrown above.
        fragment.activity.notifyAllAppSortBy();
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.GONE);
        fourthIcon.setVisibility(View.VISIBLE);
        fifthIcon.setVisibility(View.GONE);
        window.dismiss();
    }
}
