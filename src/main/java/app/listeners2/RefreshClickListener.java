package app.listeners2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Re-runs the sort notification, then runs RefreshRunnable on the main thread 50 ms later. The
 * popup closes right away, before that runnable runs.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final VideoMainFragment fragment;
    public final PopupWindow window;

    public RefreshClickListener(VideoMainFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.notifyAllAppSortBy();
        new Handler(Looper.getMainLooper()).postDelayed(new RefreshRunnable(fragment), 50L);
        window.dismiss();
    }
}
