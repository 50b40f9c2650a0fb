/*
 * Builds and shows the dialog that previews a captured player frame. It closes any open settings
 * dialog and inflates the screenshot layout into a new dialog stored in saveScreenShotDialog. It
 * plays a shutter sound and wires the close, save and share buttons to listeners, the last two
 * receiving the same bitmap. It then sizes the window for the orientation, hides the screenshot
 * progress view and shows the dialog. It works on views and windows, so it must run on the UI
 * thread.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.R;

public final class ShowScreenshotDialogRunnable implements Runnable {
    public final VideoPlayerActivity activity;
    public final Bitmap bitmap;

    public ShowScreenshotDialogRunnable(VideoPlayerActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        VideoPlayerActivity videoPlayerActivity = this.activity;
        Bitmap bitmap = this.bitmap;
        if (videoPlayerActivity.settingsDialog != null) videoPlayerActivity.settingsDialog.dismiss();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(videoPlayerActivity, R.style.AlertDialogTheme);
        // Not cancelable, so pressing back or touching outside does not close it.
        builder.setCancelable(false);
        // Inflating with playerFrame as parent and attach false gives the view layout params
        // without adding it to the frame.
        View inflate = videoPlayerActivity.getLayoutInflater().inflate(R.layout.view_screen_shot, videoPlayerActivity.playerFrame, false);
        builder.setView(inflate);
        videoPlayerActivity.saveScreenShotDialog = builder.create();
        MediaPlayer mediaPlayer = MediaPlayer.create(videoPlayerActivity, R.raw.ss_sound);
        // The player releases itself once the sound finishes, so no reference to it is kept.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
        ((ImageView) inflate.findViewById(R.id.di_ss)).setImageBitmap(bitmap);
        inflate.findViewById(R.id.ivCloseSS).setOnClickListener(new ScreenshotCloseClickListener(videoPlayerActivity));
        inflate.findViewById(R.id.tvSaveSS).setOnClickListener(new VideoSaveScreenShotClick(videoPlayerActivity, bitmap));
        inflate.findViewById(R.id.tvShareSS).setOnClickListener(new ShareBitmapListener(videoPlayerActivity, bitmap));
        // Landscape uses a fixed width from the _200sdp dimension and full height; portrait uses
        // -1 (match_parent) for both.
        if (videoPlayerActivity.landscape) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps the window's other settings and changes
            // only its width and height.
            layoutParams.copyFrom(videoPlayerActivity.saveScreenShotDialog.getWindow().getAttributes());
            layoutParams.width = (int) videoPlayerActivity.getResources().getDimension(R.dimen._200sdp);
            layoutParams.height = -1;
            videoPlayerActivity.saveScreenShotDialog.getWindow().setAttributes(layoutParams);
        } else {
            WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
            layoutParams2.copyFrom(videoPlayerActivity.saveScreenShotDialog.getWindow().getAttributes());
            layoutParams2.width = -1;
            layoutParams2.height = -1;
            videoPlayerActivity.saveScreenShotDialog.getWindow().setAttributes(layoutParams2);
        }
        // 8 is View.GONE.
        videoPlayerActivity.screenShotProgress.setVisibility(8);
        videoPlayerActivity.saveScreenShotDialog.show();
    }
}
