/*
 * Confirm-button handler that deletes the video at the player's current playlist position through
 * the activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;

public final class DeleteSongClickListener implements DialogInterface.OnClickListener {
    public final VideoPlayerActivity activity;
    public final String songPath;

    public DeleteSongClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
        // The path is captured at construction, so a later change to playlistPosition does not
        // change which file is deleted.
        this.songPath = VideoPlayerActivity.videoList.get(VideoPlayerActivity.playlistPosition).getSongPath();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.deleteVideoFile(this.songPath);
    }
}
