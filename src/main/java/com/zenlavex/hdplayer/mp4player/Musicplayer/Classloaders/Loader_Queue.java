/*
 * Turns the player's queue of ids into song models by querying in batches of bound parameters,
 * then putting the results back into queue order.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders;

import android.content.Context;

import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.models.Song_Model;

import java.util.ArrayList;
import java.util.List;

public class Loader_Queue {
    /** Ids per query, kept under SQLite's default limit of 999 bound variables. */
    private static final int MAX_ARGS = 500;

    /** The songs of the playing queue, in queue order. */
    public static List<Song_Model> getQueueSongs(Context context) {
        long[] queue = MusicPlayerClass.getQueue();
        List<Song_Model> out = new ArrayList<>();
        if (queue.length == 0) {
            return out;
        }
        List<Song_Model> found = new ArrayList<>();
        // 1200 ids give batches 0-499, 500-999 and 1000-1199.
        for (int start = 0; start < queue.length; start += MAX_ARGS) {
            int end = Math.min(queue.length, start + MAX_ARGS);
            // The first placeholder is already in the string, so each later id adds ",?"; a batch
            // of three reads _id IN (?,?,?).
            StringBuilder in = new StringBuilder("_id IN (?");
            String[] args = new String[end - start];
            for (int i = start; i < end; i++) {
                args[i - start] = String.valueOf(queue[i]);
                if (i > start) {
                    in.append(",?");
                }
            }
            found.addAll(Loader_Song.getSongs(context, in.append(")").toString(), args, null));
        }
        // Rebuilds queue order, since the query returns rows in its own order. Ids with no song
        // are skipped, and a repeated id appears once for each time it occurs.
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
