/*
 * Orders VideoModel entries by album name, ignoring case, from Z to A: "beta" sorts ahead of
 * "Alpha" because the second argument is compared to the first.
 */
package app.listeners2;

import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.Comparator;

public final class FolderAlbumComparator implements Comparator {
    public int compare(Object obj, Object obj2) {
        VideoModel userVal = (VideoModel) obj;
        VideoModel userVal2 = (VideoModel) obj2;
        return userVal2.getSongAlbum().compareToIgnoreCase(userVal.getSongAlbum());
    }
}
