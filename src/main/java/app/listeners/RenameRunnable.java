package app.listeners;

import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.Folder_Videos_Activity;

import java.io.File;

/**
 * Defers activity.renameFileFuntionality with the file and field captured at click time. It passes the field
 * itself, not its text.
 */
public final class RenameRunnable implements Runnable {
    public final Folder_Videos_Activity activity;
    public final File file;
    public final TextInputEditText editText;

    public RenameRunnable(Folder_Videos_Activity activity,File file,TextInputEditText editText) {
        this.activity=activity;
        this.file=file;
        this.editText=editText;

    }

    @Override
    public final void run() {
        this.activity.renameFileFuntionality(this.file, this.editText);
    }
}
