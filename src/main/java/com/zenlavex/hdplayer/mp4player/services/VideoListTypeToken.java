package com.zenlavex.hdplayer.mp4player.services;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<VideoModel> so Gson can rebuild the saved list.
 */
public final class VideoListTypeToken extends TypeToken<ArrayList<VideoModel>> {
}
