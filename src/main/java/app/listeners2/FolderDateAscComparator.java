/*
 * Compares VideoModel entries by their added date as long values, so an entry dated 100 sorts
 * ahead of one dated 200.
 */
package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

/**
 * Oldest first.
 */
public final class FolderDateAscComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        return Long.compare(userVal.getDateAdded(), userVal2.getDateAdded());
    }
}
