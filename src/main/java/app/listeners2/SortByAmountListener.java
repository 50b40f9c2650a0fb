/*
 * Popup handler for one sort option. It stores sort code 4 under "prefFolderSortBy", tells the
 * activity to re-sort, shows fifthIcon as the only visible marker of the five and closes the
 * popup. Unlike the date, duration and name listeners it does not check currentTab, so the video
 * sort setting is never changed here.
 */
package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

public final class SortByAmountListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final AppCompatImageView firstIcon; public final AppCompatImageView secondIcon;
    public final AppCompatImageView thirdIcon; public final AppCompatImageView fourthIcon;
    public final AppCompatImageView fifthIcon; public final PopupWindow  window;

    public SortByAmountListener(VideoMainFragment fragment, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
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
     // Throws NullPointerException before anything is stored if the fragment has no activity.
     Objects.requireNonNull(activity);
     activity.setIntPrefs(activity, "prefFolderSortBy", 4);
        // The preference is written first, so anything the notification reads already sees the new
        // code.
        fragment.activity.notifyAllAppSortBy();
        firstIcon.setVisibility(View.GONE);
        secondIcon.setVisibility(View.GONE);
        thirdIcon.setVisibility(View.GONE);
        fourthIcon.setVisibility(View.GONE);
        fifthIcon.setVisibility(View.VISIBLE);
        window.dismiss();
    }
}
