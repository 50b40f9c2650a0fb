/*
 * Shows and controls the current track: onMetaChanged fills title, artist, art and the shuffle and
 * repeat labels, and a Runnable on a main-thread Handler polls position, duration and play state
 * every 500 ms while the fragment is resumed. Polling starts only through refresh, from onResume,
 * a play/pause tap or a metadata change while resumed, and onPause stops it. The host must be a
 * BaseMediaActivity, because registering the listener casts to it.
 */
package com.zenlavex.hdplayer.mp4player.Musicplayer.Playingfrg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenlavex.hdplayer.mp4player.Activity.BaseMediaActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicPlayerClass;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicService;
import com.zenlavex.hdplayer.mp4player.Musicplayer.Musicfragments.PlayingQueueActivity;
import com.zenlavex.hdplayer.mp4player.Musicplayer.MusicutilsClass.ImageUtils;
import com.zenlavex.hdplayer.mp4player.Musicplayer.listeners.MusicStateListener;
import com.zenlavex.hdplayer.mp4player.R;

/** The now-playing player: art, title, artist, seek bar with times, transport, shuffle, repeat and the queue. */
public class PlayerFragment extends Fragment implements MusicStateListener {
    private ImageView art;
    private ImageView playPause;
    private TextView title;
    private TextView artist;
    private TextView elapsed;
    private TextView total;
    private SeekBar seekBar;
    private Button shuffle;
    private Button repeat;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after every run; refresh removes the pending copy before running it, so no
     * second chain builds up.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            long duration = MusicPlayerClass.duration();
            long position = MusicPlayerClass.position();
            // The max is set first because a SeekBar clamps progress to its current max, e.g.
            // progress 200000 against an old max of 180000 would stick at 180000.
            seekBar.setMax((int) duration);
            seekBar.setProgress((int) position);
            elapsed.setText(BaseMediaActivity.convertDuration(position));
            total.setText(BaseMediaActivity.convertDuration(duration));
            playPause.setImageResource(MusicPlayerClass.isPlaying() ? R.drawable.vm_ic_pause_white : R.drawable.vm_ic_play_white);
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment_player, container, false);
        art = view.findViewById(R.id.player_art);
        title = view.findViewById(R.id.player_title);
        artist = view.findViewById(R.id.player_artist);
        elapsed = view.findViewById(R.id.player_elapsed);
        total = view.findViewById(R.id.player_total);
        seekBar = view.findViewById(R.id.player_seek);
        playPause = view.findViewById(R.id.player_play_pause);
        shuffle = view.findViewById(R.id.player_shuffle);
        repeat = view.findViewById(R.id.player_repeat);
        playPause.setOnClickListener(v -> {
            MusicPlayerClass.playOrPause();
            // Updates the play/pause icon at once instead of up to 500 ms later.
            refresh();
        });
        view.findViewById(R.id.player_next).setOnClickListener(v -> MusicPlayerClass.next());
        view.findViewById(R.id.player_previous).setOnClickListener(v -> MusicPlayerClass.previous());
        shuffle.setOnClickListener(v -> {
            MusicPlayerClass.cycleShuffle();
            // Reads the new mode back from the player rather than assuming which mode the cycle
            // reached.
            updateModes();
        });
        repeat.setOnClickListener(v -> {
            MusicPlayerClass.cycleRepeat();
            updateModes();
        });
        view.findViewById(R.id.player_queue).setOnClickListener(v -> startActivity(new Intent(getActivity(), PlayingQueueActivity.class)));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek; the poll's own setProgress calls also land here and
                    // would otherwise seek the player to where it already is.
                    MusicPlayerClass.seek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        ((BaseMediaActivity) requireActivity()).setMusicStateListenerListener(this);
        // Fills the views once at creation; isResumed is still false here, so polling waits for
        // onResume.
        onMetaChanged();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not in front; onResume starts it again.
        handler.removeCallbacks(updateProgress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((BaseMediaActivity) requireActivity()).removeMusicStateListenerListener(this);
    }

    private void refresh() {
        handler.removeCallbacks(updateProgress);
        updateProgress.run();
    }

    private void updateModes() {
        shuffle.setText(MusicPlayerClass.getShuffleMode() == MusicService.SHUFFLE_NONE ? R.string.music_shuffle_off : R.string.music_shuffle_on);
        int mode = MusicPlayerClass.getRepeatMode();
        // Only REPEAT_NONE and REPEAT_ALL are matched; any other mode shows the repeat-one label.
        repeat.setText(mode == MusicService.REPEAT_NONE ? R.string.music_repeat_off
                : mode == MusicService.REPEAT_ALL ? R.string.music_repeat_all : R.string.music_repeat_one);
    }

    @Override
    public void onMetaChanged() {
        title.setText(MusicPlayerClass.getTrackName());
        artist.setText(MusicPlayerClass.getArtistName());
        ImageUtils.loadAlbumArtIntoView(MusicPlayerClass.getCurrentAlbumId(), art);
        updateModes();
        // Starting polling only when resumed keeps a change that arrives while paused from
        // starting a loop that no onPause would stop until the next pause.
        if (isResumed()) {
            refresh();
        }
    }

    @Override
    public void restartLoader() {
    }

    @Override
    public void onPlaylistChanged() {
    }
}
