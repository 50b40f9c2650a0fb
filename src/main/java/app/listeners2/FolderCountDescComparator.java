/*
 * Orders VideoModel entries by video count, most first: counts 3 and 7 give 7 - 3 = 4, so the
 * folder with 7 comes first.
 */
package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

public final class FolderCountDescComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        int zero = FolderFragment.ZERO_VALUE;
        return userVal2.getVidCount() - userVal.getVidCount();
    }
}
