package app.ui.listeners;

import android.view.View;

import com.zenlavex.hdplayer.mp4player.Download.Activity.Act_Downloaded_Video;

import app.config.AppConfig;

/** A "no thanks" tap: marks the app rated and dismisses the rate dialog. */
public final class DismissRateClickListener implements View.OnClickListener {

    public final Act_Downloaded_Video video;

    public DismissRateClickListener(Act_Downloaded_Video video) {
        this.video = video;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // isRated stops RateDialogRunnable from showing the dialog, and isSelectAll also stops it
        // while rateonetime is unset.
        AppConfig.isRated = true;
        this.video.rateDialog.dismiss();
        AppConfig.isSelectAll = true;
    }
}
