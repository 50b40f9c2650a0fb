package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

/**
 * Shares the recent video at the fragment's selectedIndex through the system chooser, or shows a
 * toast instead.
 */
public final class ShareVideoClickListener implements View.OnClickListener {
    public final RecentFragment fragment;
    public final BottomSheetDialog dialog;

    public ShareVideoClickListener(RecentFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The sheet closes before either branch runs.
        this.dialog.dismiss();
        // A stored size of 0 is reported as corrupted and never shared.
        if (this.fragment.recentVideos.get(this.fragment.selectedIndex).getSongSize() != 0L) {
            RecentFragment recentFragment = this.fragment;
            int position = this.fragment.selectedIndex;
            File videoFile = new File(recentFragment.recentVideos.get(position).getSongPath());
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
            RecentFragment recentFragment = this.fragment;
            recentFragment.ShowToast(recentFragment.requireActivity(), "This Video corrupted");
        }
    }


}
