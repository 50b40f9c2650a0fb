/*
 * Inflates the Music page, picks its title image from a stored theme string, wires the search and
 * shuffle buttons, and lists every song the song loader returns in a vertical list, with an empty
 * view shown while there are none. While its view exists it is registered as a music-state
 * listener on a BaseMediaActivity host, so onMetaChanged redraws the rows and restartLoader
 * reloads them. Registration happens in onCreateView and is undone in onDestroyView.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Classloaders.Loader_Song;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.adapters.SongsList_adapter;
import com.zenlavex.hdplayer.mp4player.Musicplayer.listeners.MusicStateListener;
import com.zenlavex.hdplayer.mp4player.R;

/** The Music page: the themed title, search and shuffle-all, and the device's songs. */
public class Frag_MainMusic extends Fragment implements MusicStateListener {
    /**
     * Static, so it points at the title view of the most recently created instance and stays set
     * after that view is gone.
     */
    public static ImageView img_music_title;
    private SongsList_adapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment_main, container, false);
        img_music_title = view.findViewById(R.id.img_music_title);
        // A missing key yields the string "null", which the first branch below treats as the
        // default title.
        String theme = requireActivity().getSharedPreferences("shared_ppreferences", 0).getString("prefSyncFrequency3", "null");
        int[] titles = {R.drawable.mp_t2, R.drawable.mp_t3, R.drawable.mp_t4, R.drawable.mp_t5, R.drawable.mp_t6,
                R.drawable.mp_t7, R.drawable.mp_t8, R.drawable.mp_t9};
        if (theme.equals("null")) {
            img_music_title.setImageResource(R.drawable.mp_t1);
        } else if (theme.equals("theme10")) {
            img_music_title.setImageResource(R.drawable.mp_t10);
        } else if (theme.equals("theme11")) {
            img_music_title.setImageResource(R.drawable.mp_t11);
        } else if (theme.equals("theme12")) {
            img_music_title.setImageResource(R.drawable.mp_t12);
        } else if (theme.matches("theme[1-8]")) {
            img_music_title.setImageResource(titles[theme.charAt(5) - '1']);
        }
        view.findViewById(R.id.music_search).setOnClickListener(v -> CLickBtnUtils.navigateToSearch(requireActivity()));
        view.findViewById(R.id.music_shuffle).setOnClickListener(v -> MusicPlayerClass.shuffleAll(requireActivity()));
        emptyView = view.findViewById(R.id.music_empty);
        RecyclerView list = view.findViewById(R.id.music_recycler);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SongsList_adapter((AppCompatActivity) getActivity(), Loader_Song.getAllSongs(requireContext()), false, false);
        list.setAdapter(adapter);
        // Checked once after the first load; restartLoader repeats the same check after reloading.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (getActivity() instanceof BaseMediaActivity) {
            ((BaseMediaActivity) getActivity()).setMusicStateListenerListener(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof BaseMediaActivity) {
            ((BaseMediaActivity) getActivity()).removeMusicStateListenerListener(this);
        }
    }

    @Override
    public void onMetaChanged() {
        // Redraws every row without reloading the song list.
        adapter.notifyDataSetChanged();
    }

    /** Reloads the songs, e.g. after the device's music changed. */
    @Override
    public void restartLoader() {
        adapter.updateDataSet(Loader_Song.getAllSongs(requireContext()));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlaylistChanged() {
    }
}
