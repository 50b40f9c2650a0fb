/*
 * Builds and shows the screenshot preview dialog once a bitmap has been captured in
 * open_with_VideoPlayerActivity. It closes any open settings dialog, inflates the preview layout,
 * plays a short sound from a raw resource, shows the bitmap and connects the close, save and share
 * controls to their click handlers. It then sizes the window for the current orientation, hides
 * the capture progress indicator and shows the dialog, which is stored in saveScreenShotDialog so
 * those handlers can dismiss it.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

// SCREENSHOT COMPLETE

public final class ScreenShotDialogRunnable implements Runnable {
    public final open_with_VideoPlayerActivity activity;
    public final Bitmap bitmap;
    public ScreenShotDialogRunnable(open_with_VideoPlayerActivity o_activity, Bitmap o_bitmap) {
        activity = o_activity;
        bitmap = o_bitmap;
    }
    @Override
    public final void run() {
        open_with_VideoPlayerActivity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        if (activity.settingsDialog != null) activity.settingsDialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        // Not cancelable, so a back press or an outside touch does not close the preview.
        builder.setCancelable(false);

        View view = activity.getLayoutInflater().inflate(R.layout.view_screen_shot, activity.playerFrame, false);
        builder.setView(view);
        activity.saveScreenShotDialog = builder.create();
        MediaPlayer ssSound = MediaPlayer.create(activity, R.raw.ss_sound);
        // Releasing the one-shot player when the sound ends frees it without keeping a reference.
        ssSound.setOnCompletionListener(MediaPlayer::release);
        ssSound.start();
        ((ImageView) view.findViewById(R.id.di_ss)).setImageBitmap(bitmap);
        view.findViewById(R.id.ivCloseSS).setOnClickListener(new CloseScreenShotClick(activity));
        view.findViewById(R.id.tvSaveSS).setOnClickListener(new SaveScreenShotClick(activity, bitmap));
        view.findViewById(R.id.tvShareSS).setOnClickListener(new ShareScreenShotClick(activity, bitmap));

        WindowManager.LayoutParams layoutParams;
        if (activity.landscape) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(activity.saveScreenShotDialog.getWindow().getAttributes());
            layoutParams.width = (int) activity.getResources().getDimension(R.dimen._200sdp);
        } else {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(activity.saveScreenShotDialog.getWindow().getAttributes());
            // -1 is MATCH_PARENT, so in portrait the dialog spans the full window width, while
            // landscape uses the fixed _200sdp width; the height below is MATCH_PARENT in both
            // cases.
            layoutParams.width = -1;
        }
        layoutParams.height = -1;
        activity.saveScreenShotDialog.getWindow().setAttributes(layoutParams);
        activity.screenShotProgress.setVisibility(View.GONE);
        activity.saveScreenShotDialog.show();
    }
}
