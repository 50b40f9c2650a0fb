/*
 * Deferred rename step that passes the file and the edit field itself, not its text, to
 * SearchActivity.renameFile, so the field's contents are those current when it runs.
 */
package app.listeners;

import com.google.android.material.textfield.TextInputEditText;
import com.zenlavex.hdplayer.mp4player.Activity.SearchActivity;

import java.io.File;

public final class RenameRunnable2 implements Runnable {
    public final SearchActivity activity;
    public final File file;
    public final TextInputEditText text;

    public RenameRunnable2(SearchActivity searchActivity, File file, TextInputEditText textInputEditText) {
        this.activity = searchActivity;
        this.file = file;
        this.text = textInputEditText;
    }

    @Override
    public final void run() {
        this.activity.renameFile(this.file, this.text);
    }
}
