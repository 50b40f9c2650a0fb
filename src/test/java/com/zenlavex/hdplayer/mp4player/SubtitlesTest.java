package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zenlavex.hdplayer.mp4player.standin.MatroskaFixture;

import matroska.subtitles.MatroskaSubtitleReader;

public class SubtitlesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readerExtractsEachTextTrackAsSrt() throws Exception {
        File mkv = tmp.newFile("clip.mkv");
        Files.write(mkv.toPath(), MatroskaFixture.mkv(true));
        MatroskaSubtitleReader reader = new MatroskaSubtitleReader(mkv.getPath());
        reader.parseHeaders();
        reader.parseTracks();
        reader.parseCues();
        for (int i = 0; i < reader.clusterRanges.size(); i++) reader.parseCluster(i);
        File[] out = {tmp.newFile("1"), tmp.newFile("2")};
        for (int i = 0; i < 2; i++) {
            reader.subtitleTracks.get(i).prepare();
            reader.subtitleTracks.get(i).extractTo(out[i].getPath());
        }
        reader.close();
        assertEquals("1\n00:00:01,000 --> 00:00:03,000\nHello\nworld\n\n2\n00:00:06,000 --> 00:00:07,500\nSecond\n\n",
                new String(Files.readAllBytes(out[0].toPath()), StandardCharsets.UTF_8));
        assertEquals("1\n00:00:01,000 --> 00:00:03,000\nHallo\n\n2\n00:00:05,500 --> 00:00:10,500\nZweite\n\n",
                new String(Files.readAllBytes(out[1].toPath()), StandardCharsets.UTF_8));
    }
}
