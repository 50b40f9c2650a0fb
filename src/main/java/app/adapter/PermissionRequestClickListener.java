/*
 * Folder-row click handler that loads an interstitial ad before opening a folder. It reaches the
 * FolderFragment through the adapter's listener. It then passes the fragment's activity, an
 * AppConfig ad id and an OpenFolderOnAdClose callback carrying the row position to
 * InterstitialAdHelper.
 */
package app.adapter;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;

import app.config.AppConfig;
import app.listeners2.FolderFragment;
import app.listeners2.FolderFragment.VideosFragmentHost;
import app.listeners2.OpenFolderOnAdClose;

public final class PermissionRequestClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The cast needs the adapter's listener to be a VideosFragmentHost.
        FolderFragment fragment = ((VideosFragmentHost) adapter.listener).folderFragment;

        InterstitialAdHelper.loadInterstitial(fragment.getActivity(), AppConfig.adInterstitial5, 0,
                new OpenFolderOnAdClose(fragment, position)
        );
    }

    public PermissionRequestClickListener(FolderAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }
}
