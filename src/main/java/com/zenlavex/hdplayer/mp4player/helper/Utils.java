package com.zenlavex.hdplayer.mp4player.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;

public class Utils {

    /**
     * Glide is given the application context, so the request follows the application's lifecycle
     * rather than the caller's.
     */
    public static void loadImage(Context context, AppCompatImageView imageView,String path){
        Glide.with(context.getApplicationContext()).load(path).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * context must be a BaseMediaActivity, or the cast throws. Returns an ORDER BY clause. Name
     * sorts ascending by default, while size, duration and date sort descending. The reverse flag
     * flips each one, and any sortBy outside 1 to 3 falls back to name.
     */
    public static String getSortByVideo(Context context) {
        BaseMediaActivity activity = (BaseMediaActivity) context;
        int sortBy = activity.getIntPrefs(context, "prefVideoSortBy");
        boolean isReverse = activity.getBooleanPrefs(context, "prefIsReverseAll");
        String sort_by = MediaStore.Video.Media.DISPLAY_NAME + " " + (isReverse ? "DESC" : "ASC");
        if (sortBy == 1) {
            // For example, sortBy 1 with reverse off gives SIZE followed by " DESC", largest
            // first.
            sort_by = MediaStore.Video.Media.SIZE + " " + (isReverse ? "ASC" : "DESC");
        } else if (sortBy == 2) {
            sort_by = MediaStore.Video.Media.DURATION + " " + (isReverse ? "ASC" : "DESC");
        } else if (sortBy == 3) {
            sort_by = MediaStore.Video.Media.DATE_ADDED + " " + (isReverse ? "ASC" : "DESC");
        }
        return sort_by;
    }
    public static void muteAudio(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Flags 0 means no volume UI is shown when muting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If audio is already muted, don't do anything
            if (am.isStreamMute(AudioManager.STREAM_MUSIC))
                return;

            // Adjust the audio to mute it
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_MUTE,
                    0);
        } else // deprecated in API level 23
            am.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    public static void unMuteAudio(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // There is no already-unmuted check here; an unmute request is always sent on M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE,
                    0);

        else // deprecated in API level 23
            am.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public static boolean videoFileIsCorrupted(Context context, String path) {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        boolean isCorrupted = false;
        // Any exception from setDataSource or extractMetadata is swallowed and leaves the result
        // false.
        try {
            metadataRetriever.setDataSource(context, Uri.parse(path));
            String hasVideo = metadataRetriever
                    .extractMetadata(MediaMetadataRetriever
                            .METADATA_KEY_HAS_VIDEO);
            isCorrupted = "yes".equals(hasVideo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCorrupted;
    }


}
