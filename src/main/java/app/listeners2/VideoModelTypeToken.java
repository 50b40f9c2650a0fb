/*
 * Gives Gson the VideoModel Type for parsing EventBus JSON messages.
 */
package app.listeners2;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;

public final class VideoModelTypeToken extends TypeToken<VideoModel> {}
