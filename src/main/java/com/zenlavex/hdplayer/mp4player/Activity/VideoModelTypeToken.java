/*
 * Gson type token for reading one stored VideoModel in getLatestVideo.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

public class VideoModelTypeToken extends TypeToken<VideoModel> {
    }
