/*
 * Keeps recent search strings as one newline-joined value in a private SharedPreferences file.
 * Access goes through a single synchronized, lazily built instance on the application context.
 * addSearchString reads the stored list, moves the query to the front and writes back at most MAX
 * entries.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.DatabaseClass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The last searches, newest first, at most MAX of them. */
public class HistorySearch {
    private static final int MAX = 10;
    private static HistorySearch sInstance;
    private final SharedPreferences prefs;

    private HistorySearch(Context context) {
        prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static synchronized HistorySearch getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HistorySearch(context.getApplicationContext());
        }
        return sInstance;
    }

    public List<String> getRecentSearches() {
        String saved = prefs.getString("queries", "");
        // An empty stored string means no history and gives an empty list. A fresh ArrayList is
        // built on each call, so callers can change it without changing what is stored.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    public void addSearchString(String query) {
        if (query == null || query.trim().isEmpty()) {
            return;
        }
        List<String> queries = getRecentSearches();
        // An earlier copy of the trimmed query is removed before it is put first, so a repeated
        // search moves to the top instead of appearing twice. For example, [b, a, c] plus "a"
        // gives [a, b, c].
        queries.remove(query.trim());
        queries.add(0, query.trim());
        // Only the first MAX (10) entries are written, so the oldest search drops off. apply
        // stores the value asynchronously.
        prefs.edit().putString("queries", android.text.TextUtils.join("\n", queries.subList(0, Math.min(MAX, queries.size())))).apply();
    }
}
