package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A click sends a MessageEvent named "ActionMenuSelect" with an empty second value through
 * EventBus.getDefault(), then dismisses the popup.
 */
public final class PopupItemClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;

    public PopupItemClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        TabLayout tabLayout = VideoMainFragment.tabLayout;
        EventBus.getDefault().post(new MessageEvent("ActionMenuSelect", ""));
        popupWindow.dismiss();
    }
}
