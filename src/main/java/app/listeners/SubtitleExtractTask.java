package app.listeners;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Utils2;
import app.config.SubtitleAdapter;
import app.files.FileNames;
import app.model.StringPair;

import com.zenlavex.hdplayer.mp4player.Activity.VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Activity.open_with_VideoPlayerActivity;
import com.zenlavex.hdplayer.mp4player.Model.VideoModel;
import com.zenlavex.hdplayer.mp4player.MyApp;
import com.zenlavex.hdplayer.mp4player.R;
import com.yandex.metrica.YandexMetrica;

import matroska.subtitles.MatroskaSubtitleReader;
import matroska.tracks.SubtitleTrack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Pulls the subtitle tracks out of a Matroska video on a background thread and shows them in the
 * player's subtitle picker. doInBackground writes each track to a folder under the app cache named
 * after the video, and returns that folder through the static VideoPlayerActivity.cachePath, or
 * null. onPostExecute then rebuilds the static subtitleList from the files whose names start with
 * "Track", refreshes the subtitle dialog's list if the dialog exists, and hides the progress bar.
 * The reader's steps must run in order: headers, tracks, cues, clusters, then prepare before
 * extract.
 */
public final class SubtitleExtractTask extends AsyncTask<Void, Void, String> {
    // Either player: VideoPlayerActivity extends open_with_VideoPlayerActivity.
    public final open_with_VideoPlayerActivity activity;
    public final String filePath;

    public SubtitleExtractTask(open_with_VideoPlayerActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final String doInBackground(Void... voids) {
        Bundle bundle = new Bundle();
        Log.d("video_music_player--", "doInBackground_title");
        MyApp.analytics.logEvent("doInBackground_title", bundle);
        YandexMetrica.reportEvent("doInBackground_title");
        String name = new File(this.filePath).getName();
        int defaultIndex = FileNames.defaultIndex;
        String songName;
        if (name == null) {
            songName = null;
        } else {
            // Keeps the text after the last separator that FileNames reports, e.g. "film.mkv"
            // stays "film.mkv".
            songName = name.substring(FileNames.indexOfLastSeparator(name) + 1);
        }
        if (songName != null) {
            // strip the extension, unless the last dot lies before the last separator
            int extensionIndex = songName.lastIndexOf('.');
            // A dot that lies before the last separator belongs to a folder, not the name, so
            // there is no extension to strip; otherwise "film.mkv" becomes "film".
            if (FileNames.indexOfLastSeparator(songName) > extensionIndex) {
                extensionIndex = -1;
            }
            if (extensionIndex != -1) {
                songName = songName.substring(0, extensionIndex);
            }
        }
        // Reset before parsing: it becomes non-null only after a track is written, so every return
        // below yields null when nothing was extracted.
        VideoPlayerActivity.cachePath = null;
        try {
            MatroskaSubtitleReader reader = new MatroskaSubtitleReader(this.filePath);
            try {
                try {
                    // parseHeaders returning false means the file is not Matroska, and null is
                    // returned after closing.
                    if (reader.parseHeaders()) {
                        reader.parseTracks();
                        int size = reader.subtitleTracks.size();
                        // With no subtitle tracks the reader is closed and null is returned, so
                        // onPostExecute only hides the progress bar.
                        if (size == 0) {
                            System.out.println("There are no subtitles in this file!");
                            try {
                                reader.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                        System.out.println("There are " + size + " subtitles in this file");
                        // Cues and then every cluster are parsed before any track is prepared, so
                        // each track has received its blocks by the time prepare and extractTo
                        // run.
                        reader.parseCues();
                        for (int clusterIndex = 0; clusterIndex < reader.clusterRanges.size(); clusterIndex++) {
                            reader.parseCluster(clusterIndex);
                        }
                        for (int trackIndex = 0; trackIndex < reader.subtitleTracks.size(); trackIndex++) {
                            reader.subtitleTracks.get(trackIndex).prepare();
                        }
                        int trackIndex = 0;
                        while (trackIndex < reader.subtitleTracks.size()) {
                            SubtitleTrack track = reader.subtitleTracks.get(trackIndex);
                            // One folder per video, e.g. <cacheDir>/film for "film.mkv"; it is
                            // created once and reused for each track.
                            File songFolder = new File(this.activity.getCacheDir().getAbsolutePath() + File.separator + songName);
                            if (!songFolder.exists()) {
                                songFolder.mkdir();
                            }
                            // An empty track name is labelled "[english]"; otherwise the code is
                            // shown as a language name in the device locale, e.g. "de" gives
                            // "[German]" on an English device.
                            String language = track.getName().equals("") ? "[english]" : "[" + new Locale(track.languageCode).getDisplayLanguage() + "]";
                            int trackNumber = trackIndex + 1;
                            String trackLabel = "Track " + trackNumber;
                            // Files are named "Track N - [language]" with N counting from 1, e.g.
                            // "Track 1 - [German]"; the "Track" prefix is what onPostExecute
                            // filters on.
                            track.extractTo(new File(songFolder.getAbsoluteFile(), trackLabel + " - " + language).getAbsolutePath());
                            // Set after each written track, so a failure partway through still
                            // returns the folder holding the tracks already written.
                            VideoPlayerActivity.cachePath = songFolder.getAbsolutePath();
                            trackIndex = trackNumber;
                        }
                    } else {
                        System.out.println("This is not an mkv file!");
                    }
                    try {
                        reader.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return VideoPlayerActivity.cachePath;
                } catch (IOException | NullPointerException e3) {
                    e3.printStackTrace();
                    try {
                        reader.close();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    return VideoPlayerActivity.cachePath;
                }
            } catch (Throwable e5) {
                try {
                    reader.close();
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                return VideoPlayerActivity.cachePath;
            }
        } catch (IOException e7) {
            e7.printStackTrace();
            return VideoPlayerActivity.cachePath;
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onPostExecute(String path) {
        Log.d("video_music_player--", "onPostExecute");
        Utils2.logAnalyticsEvent(MyApp.analytics, "onPostExecute", "onPostExecute");
        super.onPostExecute(path);
        ArrayList<VideoModel> arrayList = VideoPlayerActivity.videoList;
        // A null path means no subtitles were extracted, and only the progress bar is hidden.
        if (path != null) {
            // Asks the media scanner to index the subtitle folder; the completion callback goes to
            // MediaScanCompletedListener2.
            MediaScannerConnection.scanFile(this.activity, new String[]{path}, null, new MediaScanCompletedListener2());
            VideoPlayerActivity.subtitleList = new ArrayList<>();
            // The list always starts with a "Disable" entry, so the picker offers turning
            // subtitles off before any track.
            VideoPlayerActivity.subtitleList.add(new StringPair("Disable", "path"));
            File[] files = new File(path).listFiles();
            if (files != null && files.length > 1) {
                // Ordering uses FileNameComparator, and sorting is skipped for zero or one file.
                Arrays.sort(files, new FileNameComparator());
            }
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    // Only files named with the "Track" prefix from extraction are listed; any
                    // other file in the folder is ignored.
                    if (files[i].getName().startsWith("Track")) {
                        VideoPlayerActivity.subtitleList.add(new StringPair(files[i].getName(), files[i].getPath()));
                    }
                    files[i].getName();
                    files[i].getPath();
                    VideoPlayerActivity.subtitleList.size();
                }
                VideoPlayerActivity.subtitleList.size();
                // The dialog's list is refreshed only if the subtitle dialog already exists;
                // either way subtitleList has been rebuilt, and the vertical LinearLayoutManager
                // (orientation 1) applies only to that refresh.
                if (VideoPlayerActivity.subtitleDialog != null) {
                    RecyclerView recyclerView = (RecyclerView) VideoPlayerActivity.subtitleDialog.findViewById(R.id.subtitle_recyclerview);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, 1, false));
                    recyclerView.setAdapter(new SubtitleAdapter(this.activity, VideoPlayerActivity.subtitleList));
                }
            }
        }
        if (VideoPlayerActivity.subtitleProgressBar != null) {
            // Runs on every outcome, including null, so the spinner never stays up; 8 is
            // View.GONE.
            VideoPlayerActivity.subtitleProgressBar.setVisibility(8);
        }
    }
}
