package com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders;

import android.content.Context;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;

import java.util.ArrayList;
import java.util.List;

public class Loader_Queue {
    /** The songs of the playing queue, in queue order. */
    public static List<Song_Model> getQueueSongs(Context context) {
        long[] queue = MusicPlayerClass.getQueue();
        List<Song_Model> out = new ArrayList<>();
        if (queue.length == 0) {
            return out;
        }
        StringBuilder in = new StringBuilder("_id IN (?");
        String[] args = new String[queue.length];
        for (int i = 0; i < queue.length; i++) {
            args[i] = String.valueOf(queue[i]);
            if (i > 0) {
                in.append(",?");
            }
        }
        List<Song_Model> found = Loader_Song.getSongs(context, in.append(")").toString(), args, null);
        for (long id : queue) {
            for (Song_Model s : found) {
                if (s.id == id) {
                    out.add(s);
                    break;
                }
            }
        }
        return out;
    }
}
