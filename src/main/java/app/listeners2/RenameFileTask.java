/*
 * Runnable that passes the file and the text field to VideoListFragment.renameFile.
 * RenameFolderConfirmListener schedules it 100 ms after closing its dialog.
 */
package app.listeners2;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

public final class RenameFileTask implements Runnable {
    public final VideoListFragment fragment;
    public final File file;
    public final TextInputEditText input;

    public RenameFileTask(VideoListFragment fragment, File file, TextInputEditText input) {
        this.fragment = fragment;
        this.file = file;
        this.input = input;
    }

    @Override
    public final void run() {
        fragment.renameFile(file, input);
    }
}
