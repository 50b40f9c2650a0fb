/*
 * Holds metadata for a video or folder entry on top of the videoFolderContent base class, as a
 * mutable bean whose fields each have one getter and one setter. Nothing is derived or validated:
 * each setter stores its argument as given and each getter returns the stored value. Fields that
 * were never set therefore read as null, zero or false.
 */
package com.zenlavex.hdplayer.mp4player.Model;

import com.CodeBoy.MediaFacer.mediaHolders.videoContent;
import com.CodeBoy.MediaFacer.mediaHolders.videoFolderContent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets instances pass through Java serialization. If videoFolderContent
 * is not itself Serializable, its fields are skipped on write and rebuilt by its no-argument
 * constructor on read.
 */
public class VideoModel extends videoFolderContent implements Serializable {
    private boolean boolean_selected;
    private int currDuration;
    private long dateAdded;
    private long dateModified;
    /**
     * This field is public and is also wrapped by getFolder_name and setFolder_name, so writes can
     * bypass the setter; both paths touch the same value.
     */
    public String folder_name;
    /**
     * Read through isNativeAd() and written through setNativeAd(), so the bean property name drops
     * the "is" prefix that the field carries.
     */
    private boolean isNativeAd;
    private String songAlbum;
    private int songDuration;
    private String songName;
    private String songPath;
    private String songResolution;
    private long songSize;
    private String songThumb;
    private long totalSize;
    private int typeVal;
    private String vidBucketId;
    private int vidCount;
    private int videoId;
    /**
     * Starts as an empty list, so getVideoFiles1 returns non-null until setVideoFiles1 is passed
     * null.
     */
    private ArrayList<videoContent> videoFiles1 = new ArrayList<>();

    public int getCurrDuration() {
        return this.currDuration;
    }

    public long getDateAdded() {
        return this.dateAdded;
    }

    public long getDateModified() {
        return this.dateModified;
    }

    public String getFolder_name() {
        return this.folder_name;
    }

    public String getSongAlbum() {
        return this.songAlbum;
    }

    public int getSongDuration() {
        return this.songDuration;
    }

    public String getSongName() {
        return this.songName;
    }

    public String getSongPath() {
        return this.songPath;
    }

    public String getSongResolution() {
        return this.songResolution;
    }

    public long getSongSize() {
        return this.songSize;
    }

    public String getSongThumb() {
        return this.songThumb;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public int getTypeVal() {
        return this.typeVal;
    }

    public String getVidBucketId() {
        return this.vidBucketId;
    }

    public int getVidCount() {
        return this.vidCount;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this model.
     */
    public ArrayList<videoContent> getVideoFiles1() {
        return this.videoFiles1;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public boolean isBoolean_selected() {
        return this.boolean_selected;
    }

    public boolean isNativeAd() {
        return this.isNativeAd;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    public void setCurrDuration(int currDuration) {
        this.currDuration = currDuration;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public void setNativeAd(boolean isNativeAd) {
        this.isNativeAd = isNativeAd;
    }

    public void setSongAlbum(String songAlbum) {
        this.songAlbum = songAlbum;
    }

    public void setSongDuration(int songDuration) {
        this.songDuration = songDuration;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public void setSongResolution(String songResolution) {
        this.songResolution = songResolution;
    }

    public void setSongSize(long songSize) {
        this.songSize = songSize;
    }

    public void setSongThumb(String songThumb) {
        this.songThumb = songThumb;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTypeVal(int typeVal) {
        this.typeVal = typeVal;
    }

    public void setVidBucketId(String vidBucketId) {
        this.vidBucketId = vidBucketId;
    }

    public void setVidCount(int vidCount) {
        this.vidCount = vidCount;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null replaces the empty default.
     */
    public void setVideoFiles1(ArrayList<videoContent> videoFiles1) {
        this.videoFiles1 = videoFiles1;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
