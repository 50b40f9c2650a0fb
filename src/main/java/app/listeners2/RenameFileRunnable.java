/*
 * Holds a fragment, a file and a name input until run, then hands the file and the input field
 * itself, not its text at construction time, to the fragment's renameFile.
 */
package app.listeners2;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

public final class RenameFileRunnable implements Runnable {
    public final RecentFragment fragment;
    public final File file;
    public final TextInputEditText nameInput;

    public RenameFileRunnable(RecentFragment fragment, File file, TextInputEditText nameInput) {
        this.fragment = fragment;
        this.file = file;
        this.nameInput = nameInput;
    }

    @Override
    public final void run() {
        this.fragment.renameFile(this.file, this.nameInput);
    }
}
