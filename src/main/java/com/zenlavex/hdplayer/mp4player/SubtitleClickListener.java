/*
 * Records the chosen position in VideoPlayerActivity, then acts on that row. For the row labelled
 * Disable it only changes the subtitle view's visibility and leaves its cues as they were. For any
 * other row it shows the view, binds it to the video player, parses the row's file into cues and
 * hands them to the view. Both paths then close the subtitle dialog and refresh the adapter.
 */
package com.zenlavex.hdplayer.mp4player;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;
import java.util.TreeMap;

import app.config.SubtitleAdapter;

/**
 * Handles a click on one row of the subtitle list. position indexes
 * VideoPlayerActivity.subtitleList.
 */
public final class SubtitleClickListener implements View.OnClickListener {
    public final SubtitleAdapter adapter;

    public final int position;

    @Override
    @SuppressLint("WrongConstant")
    public final void onClick(View view) {
        VideoPlayerActivity.subtitleSelectedPosition = position;
        // Each list entry is a pair: first is the label shown in the list, second the subtitle
        // file path.
        if (VideoPlayerActivity.subtitleList.get(VideoPlayerActivity.subtitleSelectedPosition).first.equals("Disable")) {
            VideoPlayerActivity.subtitleView.setVisibility(8);
        } else {
            TreeMap<Long, SubtitleView.SubtitleCue> cues = null;
            SubtitleView subtitleView = null;
            String subpath = null;
            try {
                VideoPlayerActivity.subtitleView.setVisibility(View.VISIBLE);
                // The view's periodic update reads the current position from this player to pick
                // which cue to show.
                VideoPlayerActivity.subtitleView.setPlayer(VideoPlayerActivity.videoView);
                subpath = VideoPlayerActivity.subtitleList.get(position).second;
                Log.e("kkkkkk",".......subpath..."+subpath);
                subtitleView = VideoPlayerActivity.subtitleView;
                Objects.requireNonNull(subtitleView);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the file cannot be opened, fis stays null, parsing then throws and is caught, and
            // cues ends up null.
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(subpath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // Returns cues keyed by start time in milliseconds; any parse failure leaves cues
                // null.
                cues = SubtitleView.parseSubtitles(fis);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                }
            }
            // Closed after parsing whether or not the parse succeeded.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            // Replaces the view's cue map, so its next 300 ms tick shows text from the new file.
            subtitleView.cues = cues;
        }
        VideoPlayerActivity.subtitleDialog.dismiss();
        // Rebinds every row now that the selected position has changed.
        this.adapter.notifyDataSetChanged();
    }

    public SubtitleClickListener(SubtitleAdapter subtitleAdapter, int position) {
        adapter = subtitleAdapter;
        this.position = position;
    }

}
