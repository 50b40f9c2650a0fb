/*
 * Shows the mini player bar and hosts PlayerFragment beneath it, keeping both in step with
 * MusicPlayerClass. While the fragment is resumed, a main-thread Runnable polls position, duration
 * and play state every 500 ms to move the progress bar and swap the play/pause icon. Track changes
 * arrive through the MusicStateListener registered with BaseMediaActivity, which refreshes title,
 * artist and art. root_view and topContainer are static, shared by all instances, and set to null
 * in onDestroyView.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.CLickBtnUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.ImageUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Playingfrg.PlayerFragment;
import com.zenlavex.hdplayer.mp4player.Musicplayer.listeners.MusicStateListener;
import com.zenlavex.hdplayer.mp4player.Musicplayer.slidePanel.SlidlePanelLayout;
import com.zenlavex.hdplayer.mp4player.R;

/**
 * The sliding panel's content: the mini bar (topContainer: art, title, artist, progress,
 * play/pause, next) over the full player shown when the panel is expanded.
 */
public class Frag_BottomControls extends Fragment implements MusicStateListener {
    public static View root_view;
    public static View topContainer;
    private TextView title;
    private TextView artist;
    private ImageView art;
    private ImageView playPause;
    private ProgressBar progress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            long duration = MusicPlayerClass.duration();
            // Progress uses a 0 to 1000 scale. For example, 30000 ms of a 120000 ms track gives
            // 250, and a zero duration (nothing prepared or not bound) shows 0.
            progress.setProgress(duration > 0 ? (int) (MusicPlayerClass.position() * 1000 / duration) : 0);
            playPause.setImageResource(MusicPlayerClass.isPlaying() ? R.drawable.vm_ic_pause_white : R.drawable.vm_ic_play_white);
            // The Runnable reposts itself, so polling continues until onPause removes it.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment_bottom_controls, container, false);
        root_view = view.findViewById(R.id.root_view);
        topContainer = view.findViewById(R.id.topContainer);
        title = view.findViewById(R.id.mini_title);
        artist = view.findViewById(R.id.mini_artist);
        art = view.findViewById(R.id.mini_art);
        playPause = view.findViewById(R.id.mini_play_pause);
        progress = view.findViewById(R.id.mini_progress);
        progress.setMax(1000);
        playPause.setOnClickListener(v -> {
            MusicPlayerClass.playOrPause();
            // run() updates the icon at once and queues its own repost. removeCallbacks drops that
            // repost, so only the one delayed call below stays pending.
            updateProgress.run();
            handler.removeCallbacks(updateProgress);
            handler.postDelayed(updateProgress, 500);
        });
        view.findViewById(R.id.mini_next).setOnClickListener(v -> MusicPlayerClass.next());
        topContainer.setOnClickListener(v -> {
            // Walks up the view tree to an enclosing sliding panel and expands it. Only when there
            // is none does the click open the separate now-playing screen.
            for (ViewParent p = root_view.getParent(); p != null; p = p.getParent()) {
                if (p instanceof SlidlePanelLayout) {
                    ((SlidlePanelLayout) p).expandPanel();
                    return;
                }
            }
            CLickBtnUtils.navigateToNowplaying(requireActivity(), false);
        });
        // After recreation the child fragment manager restores PlayerFragment itself, so adding it
        // again would put a second one in the container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.player_container, new PlayerFragment()).commit();
        }
        ((BaseMediaActivity) requireActivity()).setMusicStateListenerListener(this);
        // Fills the bar at once instead of waiting for the next meta change.
        onMetaChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(updateProgress);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(updateProgress);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the static views are cleared, so onMetaChanged is not
        // called on views that are gone.
        super.onDestroyView();
        ((BaseMediaActivity) requireActivity()).removeMusicStateListenerListener(this);
        root_view = null;
        topContainer = null;
    }

    @Override
    public void onMetaChanged() {
        title.setText(MusicPlayerClass.getTrackName());
        artist.setText(MusicPlayerClass.getArtistName());
        ImageUtils.loadAlbumArtIntoView(MusicPlayerClass.getCurrentAlbumId(), art);
    }

    @Override
    public void restartLoader() {
    }

    @Override
    public void onPlaylistChanged() {
    }
}
