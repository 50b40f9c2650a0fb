/*
 * Runnable that reloads folders through FolderFragment.loadFolders and prints any exception
 * instead of letting it escape the handler.
 */
package app.listeners2;

public final class ReloadTask implements Runnable {
    public final FolderFragment fragment;

    public ReloadTask(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            this.fragment.loadFolders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
