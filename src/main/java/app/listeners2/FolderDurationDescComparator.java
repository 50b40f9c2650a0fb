/*
 * Compares VideoModel entries by their summed duration with Integer.compare, reversed, so a total
 * of 300 sorts ahead of 90.
 */
package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

/**
 * Longest total duration first.
 */
public final class FolderDurationDescComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        return Integer.compare(userVal2.getSongDuration(), userVal.getSongDuration());
    }
}
