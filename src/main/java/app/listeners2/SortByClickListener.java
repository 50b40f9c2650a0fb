/*
 * Stores sort choice 1 in prefVideoSortBy, has the activity re-sort through notifyAllAppSortBy,
 * then shows only the date icon among the five sort indicators and closes the popup.
 */
package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

public final class SortByClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final AppCompatImageView nameIcon;
    public final AppCompatImageView dateIcon;
    public final AppCompatImageView sizeIcon;
    public final AppCompatImageView durationIcon;
    public final AppCompatImageView typeIcon;
    public final PopupWindow popup;

    public SortByClickListener(VideoMainFragment fragment, AppCompatImageView nameIcon, AppCompatImageView dateIcon, AppCompatImageView sizeIcon, AppCompatImageView durationIcon, AppCompatImageView typeIcon, PopupWindow popup) {
        this.fragment = fragment;
        this.nameIcon = nameIcon;
        this.dateIcon = dateIcon;
        this.sizeIcon = sizeIcon;
        this.durationIcon = durationIcon;
        this.typeIcon = typeIcon;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        BaseMediaActivity baseActivity = fragment.activity;
        // A null activity throws here, before the preference is written or any icon changes.
        Objects.requireNonNull(baseActivity);
        baseActivity.setIntPrefs(baseActivity, "prefVideoSortBy", 1);
        // Runs after the write, so a re-sort that reads prefVideoSortBy sees value 1.
        fragment.activity.notifyAllAppSortBy();
        // Exactly one of the five icons, the date one, ends up visible, matching the value 1
        // written above; every icon is set on each click, so earlier states do not matter.
        nameIcon.setVisibility(View.GONE);
        dateIcon.setVisibility(View.VISIBLE);
        sizeIcon.setVisibility(View.GONE);
        durationIcon.setVisibility(View.GONE);
        typeIcon.setVisibility(View.GONE);
        popup.dismiss();
    }
}
