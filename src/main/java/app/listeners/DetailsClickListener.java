/*
 * Shows a details dialog for the video selected in Folder_Videos_Activity, or a "corrupted" toast
 * when that video's size is zero. The name, duration, size, date, path and format come from the
 * list entry and activity helpers, and the resolution is read from the file with
 * MediaMetadataRetriever. Each of the three ways out of the metadata read (success, failure
 * reading the height, any earlier failure) fills every field, shows the dialog and wires its OK
 * button to close it. A failed read only changes the resolution to "0" by "0".
 */
package app.listeners;

import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;
import com.zenlavex.hdplayer.mp4player.R;

import java.util.Objects;

public final class DetailsClickListener implements View.OnClickListener {
    public final Folder_Videos_Activity activity;
    public final BottomSheetDialog dialog;

    public DetailsClickListener(Folder_Videos_Activity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The bottom sheet is closed first, so it is gone whether the details dialog or the toast
        // follows.
        this.dialog.dismiss();
        // A zero size is treated as a corrupted video, and no dialog is built for it.
        if (this.activity.videosArrayList.get(this.activity.selectedPosition).getSongSize() != 0) {
            // The position is copied once, so every later lookup in this method reads the same
            // entry.
            int i = this.activity.selectedPosition;
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
            // The dialog layout is inflated with the activity's rl view as parent only for layout
            // parameters; passing false keeps it unattached so the dialog can own it.
            View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_details, this.activity.rl, false);
            builder.setView(inflate);
            TextView tvName = (AppCompatTextView) inflate.findViewById(R.id.tvNameVal);
            TextView tvDuration = (AppCompatTextView) inflate.findViewById(R.id.tvDurationVal);
            TextView tvSize = (AppCompatTextView) inflate.findViewById(R.id.tvSizeVal);
            TextView tvResolution = (AppCompatTextView) inflate.findViewById(R.id.tvResolutionVal);
            TextView tvFormat = (AppCompatTextView) inflate.findViewById(R.id.tvFormatVal);
            TextView tvDateModified = (AppCompatTextView) inflate.findViewById(R.id.tvDateModified);
            TextView tvPath = (AppCompatTextView) inflate.findViewById(R.id.tvPathVal);
            AppCompatButton btnOk = (AppCompatButton) inflate.findViewById(R.id.btnOk);
            String songPath = this.activity.videosArrayList.get(i).getSongPath();
            // Format is the text after the last dot, e.g. "/videos/clip.mkv" gives "mkv"; with no
            // dot, lastIndexOf returns -1, so the substring starts at 0 and the whole path is
            // shown.
            String displayFormat = songPath.substring(songPath.lastIndexOf(".") + 1);
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(songPath);
                // Key 18 is MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH; if it is missing,
                // requireNonNull throws and the outer catch shows a resolution of 0 x 0.
                String extractMetadata = retriever.extractMetadata(18);
                Objects.requireNonNull(extractMetadata);
                int width = Integer.parseInt(extractMetadata);
                try {
                    // Key 19 is METADATA_KEY_VIDEO_HEIGHT; a missing or non-numeric value lands in
                    // the inner catch, which must release the retriever itself because the outer
                    // catch is not reached.
                    String extractMetadata2 = retriever.extractMetadata(19);
                    Objects.requireNonNull(extractMetadata2);
                    int height = Integer.parseInt(extractMetadata2);
                    retriever.release();
                    try {
                        // Fills the resolution template with width and height, e.g. 1920 and 1080
                        // for a full-HD file.
                        tvResolution.setText(this.activity.getString(R.string.arg_resolution_val, String.valueOf(width), String.valueOf(height)));
                    } catch (Exception unused) {
                    }
                } catch (Exception e) {
                    // The width was read, but the height failed, so the whole resolution falls
                    // back to "0" by "0".
                    retriever.release();
                    tvResolution.setText(this.activity.getString(R.string.arg_resolution_val, "0", "0"));
                    e.printStackTrace();
                    tvName.setText(this.activity.videosArrayList.get(i).getSongName());
                    tvDuration.setText(BaseMediaActivity.convertDuration(this.activity.videosArrayList.get(i).getSongDuration()));
                    tvSize.setText(this.activity.readableFileSize(this.activity.videosArrayList.get(i).getSongSize()));
                    tvDateModified.setText(this.activity.changeMillisToDate(this.activity.videosArrayList.get(i).getDateModified(), "yyyy-MM-dd"));
                    tvPath.setText(songPath);
                    tvFormat.setText(displayFormat);
                    AlertDialog create = builder.create();
                    create.show();
                    // The OK button's listener is set after show(), and it closes this same dialog
                    // instance.
                    btnOk.setOnClickListener(new DismissOnClickListener(create));
                    return;
                }
            } catch (Exception e2) {
                // Reached when the retriever could not be built, setDataSource failed or the width
                // was unreadable; retriever is null only if the constructor itself threw.
                try {
                    if (retriever != null) {
                        retriever.release();
                    }
                } catch (Exception unused) {
                }
                tvResolution.setText(this.activity.getString(R.string.arg_resolution_val, "0", "0"));
                e2.printStackTrace();
                tvName.setText(this.activity.videosArrayList.get(i).getSongName());
                tvDuration.setText(BaseMediaActivity.convertDuration(this.activity.videosArrayList.get(i).getSongDuration()));
                tvSize.setText(this.activity.readableFileSize(this.activity.videosArrayList.get(i).getSongSize()));
                tvDateModified.setText(this.activity.changeMillisToDate(this.activity.videosArrayList.get(i).getDateModified(), "yyyy-MM-dd"));
                tvPath.setText(songPath);
                tvFormat.setText(displayFormat);
                AlertDialog create2 = builder.create();
                create2.show();
                btnOk.setOnClickListener(new DismissOnClickListener(create2));
                return;
            }
            // Success path: the retriever has already been released, and the resolution has been
            // filled in above.
            tvName.setText(this.activity.videosArrayList.get(i).getSongName());
            tvDuration.setText(BaseMediaActivity.convertDuration(this.activity.videosArrayList.get(i).getSongDuration()));
            tvSize.setText(this.activity.readableFileSize(this.activity.videosArrayList.get(i).getSongSize()));
            tvDateModified.setText(this.activity.changeMillisToDate(this.activity.videosArrayList.get(i).getDateModified(), "yyyy-MM-dd"));
            tvPath.setText(songPath);
            tvFormat.setText(displayFormat);
            AlertDialog create3 = builder.create();
            create3.show();
            btnOk.setOnClickListener(new DismissOnClickListener(create3));
            return;
        }
        // Zero-size entry: only a toast is shown.
        this.activity.ShowToast(this.activity, "This Video corrupted");
    }
}
