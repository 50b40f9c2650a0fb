/*
 * Lists one artist's albums in a vertical list, loaded once in onCreate from the artist_id extra,
 * so the list is not reloaded when the user comes back.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.loader_Album;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.ArtistAlbum_adapter;
import com.zenlavex.hdplayer.mp4player.R;

/** An artist's albums (extra "artist_id"); a tap opens the album. */
public class Music_ArtistDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_activity_list);
        RecyclerView list = findViewById(R.id.music_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra passes -1 to the album loader unchanged.
        list.setAdapter(new ArtistAlbum_adapter(this, loader_Album.getAlbumsForArtist(this, getIntent().getLongExtra("artist_id", -1))));
    }
}
