package app.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import com.google.android.material.tabs.TabLayout;
import com.zenlavex.hdplayer.mp4player.Model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an "ActionMenuRemoveAll" event on the default EventBus. Any removal happens in its
 * subscribers; this listener only closes the popup.
 */
public final class RemoveAllClickListener implements View.OnClickListener {
    public final PopupWindow window;

    public RemoveAllClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        TabLayout layout = VideoMainFragment.tabLayout;
        EventBus.getDefault().post(new MessageEvent("ActionMenuRemoveAll", ""));
        window.dismiss();
    }
}
