/*
 * Opens the options bottom sheet for one folder row and wires its share and delete rows. On click
 * it builds a themed BottomSheetDialog on the adapter's static activity with a translucent black
 * window background. The dialog is shown only while the activity is not finishing. The share and
 * delete rows then get listeners holding the same adapter, position and dialog, so each listener
 * can act on that folder and close the sheet.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.R;

public final class VideoMenuClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public VideoMenuClickListener(FolderAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        Activity activity= FolderAdapter.activity;
        VideoModel videoData=adapter.folders.get(position);
        BottomSheetDialog dialog = new BottomSheetDialog(activity,R.style.dialog_theme);
        dialog.setContentView(R.layout.dialog_bottom_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // Showing a dialog on a finishing activity can fail, so show is skipped then. The row
        // listeners are attached either way.
        if (!activity.isFinishing()) {
            dialog.show();
        }

        RelativeLayout relativeDelete=dialog.findViewById(R.id.rel_delete);
        RelativeLayout relativeShare=dialog.findViewById(R.id.rel_share);


        // Both listeners receive the dialog so that they can dismiss it after acting.
        relativeShare.setOnClickListener(new ShareClickListener(adapter, position, dialog));
        relativeDelete.setOnClickListener(new DeleteClickListener(adapter, position, dialog));

    }
}
