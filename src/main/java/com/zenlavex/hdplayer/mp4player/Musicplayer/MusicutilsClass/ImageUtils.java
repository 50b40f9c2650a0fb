/*
 * Builds the MediaStore album-art URI for an album id and hands it, with shared display options,
 * to the universal-image-loader singleton, which must already be initialised with a configuration.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zenlavex.hdplayer.mp4player.R;

/** Album art from the MediaStore's albumart URI through universal-image-loader, a disc when there is none. */
public class ImageUtils {
    /**
     * Clears a reused view's previous art before each load, so a recycled row does not show
     * another album's picture while loading.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.vm_cd_1)
            .showImageOnFail(R.drawable.vm_cd_1)
            .showImageForEmptyUri(R.drawable.vm_cd_1)
            .resetViewBeforeLoading(true)
            .build();

    public static String getAlbumArtUri(long albumId) {
        return "content://media/external/audio/albumart/" + albumId;
    }

    public static void loadAlbumArtIntoView(long albumId, ImageView view) {
        loadAlbumArtIntoView(albumId, view, null);
    }

    public static void loadAlbumArtIntoView(long albumId, ImageView view, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(getAlbumArtUri(albumId), view, OPTIONS, listener);
    }
}
