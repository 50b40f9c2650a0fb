/*
 * Stand-in for MediaFacer's VideoGet: reads the device's MediaStore video rows through the
 * ContentResolver. Dates are MediaStore's, in seconds.
 */
package com.CodeBoy.MediaFacer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.CodeBoy.MediaFacer.mediaHolders.videoFolderContent;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VideoGet {
    public static final Uri externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    private static final String[] PROJECTION = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.ALBUM,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

    private final Context context;

    VideoGet(Context context) {
        this.context = context;
    }

    public ArrayList<videoContent> getAllVideoContent(Uri contentLocation, String sortOrder) {
        return query(contentLocation, null, null, sortOrder);
    }

    public ArrayList<videoContent> getAllVideoContentByBucket_id(int bucketId, String sortOrder) {
        return query(externalContentUri, MediaStore.Video.Media.BUCKET_ID + "=?",
                new String[]{String.valueOf(bucketId)}, sortOrder);
    }

    /**
     * One folder per bucket (path with a trailing "/"), in the order its first video comes in the
     * sorted query; dated by its newest video.
     */
    public ArrayList<videoFolderContent> getAbsoluteVideoFolders(Uri contentLocation, String sortOrder) {
        LinkedHashMap<Integer, videoFolderContent> folders = new LinkedHashMap<>();
        for (videoContent video : query(contentLocation, null, null, sortOrder)) {
            videoFolderContent folder = folders.get(video.getBucketId());
            if (folder == null) {
                File dir = new File(video.getPath()).getParentFile();
                folder = new videoFolderContent(dir + "/", video.getVideo_folder_name(), video.getBucketId());
                folders.put(video.getBucketId(), folder);
            }
            folder.setDate(Math.max(folder.getDate(), video.getDate()));
            folder.getVideoFiles().add(video);
        }
        return new ArrayList<>(folders.values());
    }

    private ArrayList<videoContent> query(Uri uri, String selection, String[] args, String sortOrder) {
        ArrayList<videoContent> videos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, PROJECTION, selection, args, sortOrder);
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            videoContent video = new videoContent();
            video.setVideoId(cursor.getLong(0));
            video.setVideoName(cursor.getString(1));
            video.setPath(cursor.getString(2));
            video.setVideoDuration(cursor.getLong(3));
            video.setVideoSize(cursor.getLong(4));
            video.setDate(cursor.getLong(5));
            video.setDate_Modified(cursor.getLong(6));
            video.setAlbum(cursor.getString(7));
            video.setBucketId(cursor.getInt(8));
            video.setVideo_folder_name(cursor.getString(9));
            videos.add(video);
        }
        cursor.close();
        return videos;
    }
}
