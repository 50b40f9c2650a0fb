/*
 * Stand-in for MediaFacer's videoFolderContent: one MediaStore bucket (folder) and its videos.
 */
package com.CodeBoy.MediaFacer.mediaHolders;

import java.io.Serializable;
import java.util.ArrayList;

public class videoFolderContent implements Serializable {
    private ArrayList<videoContent> videoFiles = new ArrayList<>();
    private String folderName;
    private String folderPath;
    private int bucket_id;
    private long date;

    public videoFolderContent() {
    }

    public videoFolderContent(String folderPath, String folderName, int bucket_id) {
        this.folderPath = folderPath;
        this.folderName = folderName;
        this.bucket_id = bucket_id;
    }

    public ArrayList<videoContent> getVideoFiles() { return videoFiles; }
    public String getFolderName() { return folderName; }
    public String getFolderPath() { return folderPath; }
    public int getBucket_id() { return bucket_id; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
}
