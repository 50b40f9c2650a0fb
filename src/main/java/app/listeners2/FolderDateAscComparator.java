package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

/**
 * Compares dates as text, so "9" sorts after "10"; values of equal length come oldest first.
 */
public final class FolderDateAscComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        return String.valueOf(userVal.getDateAdded()).compareToIgnoreCase(String.valueOf(userVal2.getDateAdded()));
    }
}
