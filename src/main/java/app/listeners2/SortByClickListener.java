package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

import java.util.Objects;

/**
 * Handles one sort-by menu item by storing 1 under "prefVideoSortBy", asking the activity to
 * re-sort, updating the icons and closing the popup.
 */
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
        VideoMainFragment mainFragment = this.fragment;
        AppCompatImageView nameView = this.nameIcon;
        AppCompatImageView dateView = this.dateIcon;
        AppCompatImageView sizeView = this.sizeIcon;
        AppCompatImageView durationView = this.durationIcon;
        AppCompatImageView typeView = this.typeIcon;
        PopupWindow popupWindow = this.popup;
        BaseMediaActivity baseActivity = mainFragment.activity;
        // A fragment without an activity throws here, before the preference is written.
        Objects.requireNonNull(baseActivity);
        baseActivity.setIntPrefs(baseActivity, "prefVideoSortBy", 1);
        mainFragment.activity.notifyAllAppSortBy();
        // Of the five icons, only the date icon is left visible.
        nameView.setVisibility(View.GONE);
        dateView.setVisibility(View.VISIBLE);
        sizeView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        typeView.setVisibility(View.GONE);
        popupWindow.dismiss();
    }
}
