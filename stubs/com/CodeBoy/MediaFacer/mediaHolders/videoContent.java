/*
 * Stand-in for MediaFacer's videoContent: one MediaStore video row (dates in seconds).
 */
package com.CodeBoy.MediaFacer.mediaHolders;

import java.io.Serializable;

public class videoContent implements Serializable {
    private long videoId;
    private String videoName;
    private String path;
    private long videoDuration;
    private long videoSize;
    private long date;
    private long date_Modified;
    private String album;
    private int bucketId;
    private String video_folder_name;

    public long getVideoId() { return videoId; }
    public void setVideoId(long videoId) { this.videoId = videoId; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public long getVideoDuration() { return videoDuration; }
    public void setVideoDuration(long videoDuration) { this.videoDuration = videoDuration; }
    public long getVideoSize() { return videoSize; }
    public void setVideoSize(long videoSize) { this.videoSize = videoSize; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public long getDate_Modified() { return date_Modified; }
    public void setDate_Modified(long date_Modified) { this.date_Modified = date_Modified; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public int getBucketId() { return bucketId; }
    public void setBucketId(int bucketId) { this.bucketId = bucketId; }
    public String getVideo_folder_name() { return video_folder_name; }
    public void setVideo_folder_name(String video_folder_name) { this.video_folder_name = video_folder_name; }
}
