package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

/**
 * Compares durations as text, so "90000" sorts after "120000"; shortest first only for values of
 * equal length.
 */
public final class FolderDurationAscComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        return String.valueOf(userVal.getSongDuration()).compareToIgnoreCase(String.valueOf(userVal2.getSongDuration()));
    }
}
