/*
 * Bundles an event name with one of three payloads: an int, a string, or video model and URI lists
 * plus a position. Fields are public and mutable.
 */
package com.zenlavex.hdplayer.mp4player.Model;

import android.net.Uri;

import java.util.ArrayList;

import app.model.MediaItem2;

public class MessageEvent {
    public String name;
    public String message;
    public  int value;
    public ArrayList<Uri> videoUriList;
    public ArrayList<VideoModel> videoDataList;
    public int mPosition;

    /**
     * No constructor sets these two lists, so they stay null until a caller assigns them directly.
     */
    public  ArrayList<Uri> videoUriList1;
    public ArrayList<MediaItem2> videoDataList1;


    public MessageEvent(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public MessageEvent(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public MessageEvent(String name, ArrayList<VideoModel> videoDataList, ArrayList<Uri> videoUriList, int mPosition) {
        this.name = name;
        this.videoDataList = videoDataList;
        this.videoUriList = videoUriList;
        this.mPosition = mPosition;
    }


}
