/*
 * Callback run when the interstitial ad closes. It opens Folder_Videos_Activity for the folder at
 * position in the fragment's folders list. The folder's album name is passed as dirName and its
 * bucket id as dirId.
 */
package app.listeners2;

import android.content.Intent;

import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.Activity.InterstitialAdHelper;
import com.zenlavex.hdplayer.mp4player.Activity.MainActivity;

public final class OpenFolderOnAdClose implements InterstitialAdHelper.CloseAdsListener {
    public final FolderFragment fragment;
    public final int position;

    public OpenFolderOnAdClose(FolderFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void Close_IsAds() {
        Intent intent = new Intent(this.fragment.requireActivity(), Folder_Videos_Activity.class);
        // position is read only when the ad closes, so folders must not have been reloaded or
        // reordered since the tap.
        intent.putExtra("dirName", this.fragment.folders.get(this.position).getSongAlbum());
        intent.putExtra("dirId", this.fragment.folders.get(this.position).getVidBucketId());
        boolean _loading = MainActivity.interstitialLoading;
        this.fragment.startActivity(intent);
    }
}
