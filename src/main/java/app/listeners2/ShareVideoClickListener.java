/*
 * Builds an ACTION_SEND intent for one video file and opens a system chooser. Each instance is
 * bound to exactly one source: the first constructor leaves recentFragment null, the second leaves
 * fragment and model null, and onClick picks the path from whichever is set. The Videos path finds
 * the model in videoList by path and shares it through a content uri, while shareRecent reads
 * arrList1 at recentFragment.selectedPosition.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

/**
 * Shares the chosen video (Videos tab), or the recent video at the Recent tab's selectedPosition,
 * through a chooser. If its size is 0 it shows a toast instead.
 */
public final class ShareVideoClickListener implements View.OnClickListener {
    public final VideoListFragment fragment;
    /**
     * This is null unless the RecentFragment constructor was used, and a non-null value routes
     * onClick to shareRecent.
     */
    public final RecentFragment recentFragment;
    public final VideoModel model; public final BottomSheetDialog  dialog;

    public ShareVideoClickListener(VideoListFragment fragment, VideoModel model, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.recentFragment = null;
        this.model = model;
        this.dialog = dialog;
    }

    public ShareVideoClickListener(RecentFragment fragment, BottomSheetDialog dialog) {
        this.fragment = null;
        this.recentFragment = fragment;
        this.model = null;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (recentFragment != null) {
            shareRecent();
            return;
        }
        int i = 0;
        // This is the same lookup as the rename and delete listeners: a case-insensitive path
        // match with null paths skipped. No match ends at i == size, and then only the sheet
        // closes.
        while (i < fragment.videoList.size()) {
            if (fragment.videoList.get(i).getSongPath() != null) {
                if (fragment.videoList.get(i).getSongPath().equalsIgnoreCase(model.getSongPath())) {
                    fragment.selectedIndex = i;
                    break;
                }
            }
            i++;
        }
        dialog.dismiss();
        if (i == fragment.videoList.size())
            return;
        if (fragment.videoList.get(fragment.selectedIndex).getSongSize() != 0L) {
            try {
                // The authority is the runtime package name plus ".fileprovider". getUriForFile
                // throws when the file lies outside the provider's configured paths, which lands
                // in the catch below.
                Uri uri = FileProvider.getUriForFile(fragment.getActivity(),
                        fragment.getActivity().getPackageName() + ".fileprovider",
                        new File(fragment.videoList.get(fragment.selectedIndex).getSongPath()));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.SUBJECT",
                        fragment.getActivity().getResources().getString(R.string.app_name));
                // grant read access to the shared uri
                intent.addFlags(1);
                fragment.getActivity().startActivity(Intent.createChooser(intent, "Share Video"));
            } catch (Exception e) {
                // The activity can be detached by the time the share fails, so the toast is
                // skipped then rather than calling requireActivity.
                if (fragment.getActivity() != null) {
                    fragment.ShowToast(fragment.getActivity(), "Unable to share this video");
                }
            }
            return;
        }
        fragment.ShowToast(fragment.requireActivity(), "This Video corrupted");
    }

    public final void shareRecent() {
        this.dialog.dismiss();
        // selectedPosition must be a valid index into arrList1, or get throws
        // IndexOutOfBoundsException before anything is shared.
        if (this.recentFragment.arrList1.get(this.recentFragment.selectedPosition).getSongSize() != 0L) {
            RecentFragment recentFragment = this.recentFragment;
            int position = this.recentFragment.selectedPosition;
            File videoFile = new File(recentFragment.arrList1.get(position).getSongPath());
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(recentFragment.requireActivity(), "com.zenlavex.hdplayer.mp4player.fileprovider", videoFile);
            } else {
                uri = Uri.fromFile(videoFile);
            }

            Intent intent;
            (intent = new Intent(Intent.ACTION_SEND)).putExtra(Intent.EXTRA_SUBJECT, recentFragment.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            recentFragment.startActivity(Intent.createChooser(intent, recentFragment.getString(R.string.lbl_share_using)));
        } else {
            RecentFragment recentFragment = this.recentFragment;
            recentFragment.ShowToast(recentFragment.requireActivity(), "This Video corrupted");
        }
    }
}
