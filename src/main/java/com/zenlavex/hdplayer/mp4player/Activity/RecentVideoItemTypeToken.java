/*
 * Gson type token for reading one stored MediaItem2 in getLatestVideo1.
 */
package com.zenlavex.hdplayer.mp4player.Activity;

import com.google.gson.reflect.TypeToken;

import app.model.MediaItem2;

public class RecentVideoItemTypeToken extends TypeToken<MediaItem2> {
    }
