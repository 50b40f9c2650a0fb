/*
 * Dialog fragment made through newInstance, which keeps the song ids in its arguments so they
 * survive recreation. onCreateDialog lists the existing MediaStore playlists after a leading
 * create entry. Picking a playlist, or naming a new one, ends in addToPlaylist, which adds the ids
 * after the playlist's current members.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Alertdialogs;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/** Adds songs to a MediaStore playlist picked from the list, or to a new one. */
public class AddMusicPlaylist extends DialogFragment {

    public static AddMusicPlaylist newInstance(long[] songIds) {
        AddMusicPlaylist dialog = new AddMusicPlaylist();
        Bundle args = new Bundle();
        args.putLongArray("songs", songIds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        long[] songs = requireArguments().getLongArray("songs");
        Context context = requireContext();
        ContentResolver resolver = context.getContentResolver();
        // names has one more entry than ids, the leading create item, so list item which maps to
        // ids.get(which - 1).
        List<Long> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        names.add("Create new playlist");
        // Sorted by name; a null cursor leaves only the create entry.
        try (Cursor c = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, null, null, "name")) {
            while (c != null && c.moveToNext()) {
                ids.add(c.getLong(0));
                names.add(c.getString(1));
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Add to playlist")
                .setItems(names.toArray(new String[0]), (d, which) -> {
                    // With playlists A and B the items are create, A, B; tapping B gives which 2
                    // and the id at index 1.
                    if (which > 0) {
                        addToPlaylist(context, ids.get(which - 1), songs);
                        return;
                    }
                    // Item 0 asks for a name in a second dialog; the text is used as typed, even
                    // when empty.
                    EditText name = new EditText(context);
                    new AlertDialog.Builder(context).setTitle("New playlist").setView(name)
                            .setPositiveButton("Create", (d2, w2) -> {
                                ContentValues values = new ContentValues();
                                values.put("name", name.getText().toString());
                                // insert returns the new row's URI, whose last segment is its
                                // numeric id; a null URI adds no songs.
                                Uri created = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
                                if (created != null) {
                                    addToPlaylist(context, Long.parseLong(created.getLastPathSegment()), songs);
                                }
                            }).show();
                }).create();
    }

    private static void addToPlaylist(Context context, long playlistId, long[] songs) {
        ContentResolver resolver = context.getContentResolver();
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // base is the current member count, so new play_order values follow it; 3 members plus two
        // songs give orders 3 and 4.
        int base;
        try (Cursor c = resolver.query(members, new String[]{"audio_id"}, null, null, null)) {
            base = c == null ? 0 : c.getCount();
        }
        for (int i = 0; i < songs.length; i++) {
            ContentValues values = new ContentValues();
            values.put("audio_id", songs[i]);
            values.put("play_order", base + i);
            // One insert per song; no check is made for songs already in the playlist.
            resolver.insert(members, values);
        }
        // Reports the number of ids passed, not the number of rows actually inserted.
        Toast.makeText(context, songs.length + " song(s) added to playlist", Toast.LENGTH_SHORT).show();
    }
}
