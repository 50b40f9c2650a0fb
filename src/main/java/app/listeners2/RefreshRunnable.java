/*
 * Shows the fragment's refresh string as a toast through its ShowToast helper, with the fragment's
 * activity as context.
 */
package app.listeners2;

import com.zenlavex.hdplayer.mp4player.R;

public final class RefreshRunnable implements Runnable {
    public final VideoMainFragment fragment;

    public RefreshRunnable(VideoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.ShowToast(this.fragment.activity, this.fragment.getResources().getString(R.string.msg_refresh));
    }
}
