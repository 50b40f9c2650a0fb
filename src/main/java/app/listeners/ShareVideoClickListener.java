/*
 * Shares the video selected in Folder_Videos_Activity through the system chooser, or shows a
 * "corrupted" toast when its size is zero. It closes the bottom sheet, turns the file path into a
 * URI and sends it as a video stream.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.R;

import java.io.File;

public final class ShareVideoClickListener implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final BottomSheetDialog dialog;

    public ShareVideoClickListener(Folder_Videos_Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.activity.videosArrayList.get(this.activity.selectedPosition).getSongSize() != 0) {
            File file = new File(this.activity.videosArrayList.get(this.activity.selectedPosition).getSongPath());
            Uri fromFile = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this.activity, "com.zenlavex.hdplayer.mp4player.fileprovider", file) : Uri.fromFile(file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.app_name));
            intent.putExtra("android.intent.extra.STREAM", fromFile);
            intent.setType("video/*");
            // The chooser title comes from lbl_share_using, and the subject extra is the app name.
            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.lbl_share_using)));
            return;
        }
        this.activity.ShowToast(this.activity, "This Video corrupted");
    }
}
