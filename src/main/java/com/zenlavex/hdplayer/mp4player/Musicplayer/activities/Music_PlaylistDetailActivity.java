/*
 * Lists a playlist's members, read from the MediaStore members URI on the external volume and
 * titled by the playlist_name extra, loaded once in onCreate.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.activities;

import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Song;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.SongsList_adapter;
import com.zenlavex.hdplayer.mp4player.R;

/** A playlist's songs (extra "playlist_id"), in play order. */
public class Music_PlaylistDetailActivity extends BaseMediaActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity_list);
        long playlistId = getIntent().getLongExtra("playlist_id", -1);
        // A missing name extra passes null to setTitle.
        setTitle(getIntent().getStringExtra("playlist_name"));
        // A missing playlist_id gives -1, which still builds a members URI for that id.
        SongsList_adapter adapter = new SongsList_adapter(this, Loader_Song.getSongsForPlaylist(this,
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId)), true, false);
        // The adapter gets the id itself as well, apart from the URI its songs came from.
        adapter.setPlaylistId(playlistId);
        RecyclerView list = findViewById(R.id.music_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }
}
