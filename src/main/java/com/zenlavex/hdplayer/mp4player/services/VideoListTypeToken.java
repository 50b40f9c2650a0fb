/*
 * Gson TypeToken subclasses that capture the generic list types ArrayList<MediaItem2> and
 * ArrayList<VideoModel> for parsing JSON.
 */
package com.zenlavex.hdplayer.mp4player.services;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

import app.model.MediaItem2;

public final class VideoListTypeToken extends TypeToken<ArrayList<MediaItem2>> {
    public static final class VideoModels extends TypeToken<ArrayList<VideoModel>> {
    }
}
