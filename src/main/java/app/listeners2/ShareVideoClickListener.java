package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

/**
 * Shares the chosen video through a chooser. If its size is 0 it shows a toast instead.
 */
public final class ShareVideoClickListener implements View.OnClickListener {
    public final VideoFragment fragment;
    public final VideoModel model; public final BottomSheetDialog  dialog;

    public ShareVideoClickListener(VideoFragment fragment, VideoModel model, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.model = model;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Matching ignores case and skips null paths. The first match becomes selectedIndex.
        int i = 0;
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
        if (fragment.videoList.get(i).getSongSize() != 0L) {
            try {
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider declared in the manifest. getUriForFile throws for files outside
                // that provider's configured paths.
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
            } catch (Exception e) {}
            // Returns here so the corrupted-file toast only follows a size of 0.
            return;
        }
        fragment.ShowToast(fragment.requireActivity(), "This Video corrupted");
    }
}
