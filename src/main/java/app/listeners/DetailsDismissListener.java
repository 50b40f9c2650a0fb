/*
 * Click handler built with the search activity and its open bottom sheet; on click it reads the
 * chosen video from the activity's adapter and either starts a share chooser or shows a toast.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

/**
 * The search sheet's Share row: closes the sheet, then shares the search result at
 * selectedPosition through the chooser. A size of zero counts as corrupt and only shows a toast.
 */
public final class DetailsDismissListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final BottomSheetDialog dialog;

    public DetailsDismissListener(SearchActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // selectedPosition is used as an index into filteredVideos, not the full list, so it must
        // match what the filtered list showed; an index outside that list fails here.
        VideoModel video = this.activity.adapter.filteredVideos.get(this.activity.selectedPosition);
        if (video.getSongSize() != 0) {
            // The authority is the package name plus ".fileprovider" and has to match the app's
            // declared provider; getUriForFile rejects a file outside the provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".fileprovider", new File(video.getSongPath()));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.lbl_share_using)));
            // Returning here keeps the toast below for zero-size entries only.
            return;
        }
        this.activity.ShowToast(this.activity, "This Video corrupted");
    }
}
