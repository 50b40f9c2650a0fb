/*
 * Orders VideoModel entries by video count, fewest first: counts 3 and 7 give 3 - 7 = -4, so the
 * folder with 3 comes first.
 */
package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

public final class FolderCountAscComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        int zero = FolderFragment.ZERO_VALUE;
        return userVal.getVidCount() - userVal2.getVidCount();
    }
}
