package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

/**
 * The same text comparison reversed: values of equal length come newest first.
 */
public final class FolderDateDescComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        return String.valueOf(userVal2.getDateAdded()).compareToIgnoreCase(String.valueOf(userVal.getDateAdded()));
    }
}
