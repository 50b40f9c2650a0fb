package com.zenlavex.hdplayer.mp4player;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.DeflaterOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import matroska.subtitles.MatroskaSubtitleReader;

public class SubtitlesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // EBML element: id bytes, an 8-byte size, then the payload parts
    static byte[] el(long id, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        ByteBuffer b = ByteBuffer.allocate(12 + out.size());
        for (int s = 24; s >= 0; s -= 8) if ((id >> s) != 0) b.put((byte) (id >> s));
        b.putLong(0x0100000000000000L | out.size()).put(out.toByteArray());
        return java.util.Arrays.copyOf(b.array(), b.position());
    }

    static byte[] num(long id, long v) {
        return el(id, ByteBuffer.allocate(4).putInt((int) v).array());
    }

    static byte[] str(long id, String s) {
        return el(id, s.getBytes(StandardCharsets.UTF_8));
    }

    // A block of one text frame: track, timecode relative to the cluster, flags, data
    static byte[] block(long id, int track, int time, byte[] data) {
        return el(id, new byte[] {(byte) (0x80 | track), (byte) (time >> 8), (byte) time, 0}, data);
    }

    static byte[] group(int track, int time, int duration, byte[] data) {
        return el(0xA0, block(0xA1, track, time, data), num(0x9B, duration));
    }

    static byte[] zlib(String s) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out)) {
            z.write(s.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /**
     * A Matroska file with a video track (1) and two text tracks: 2 "English" (eng, plain) and
     * 3 "Deutsch" (ger, zlib). The cues index the video track only, so the clusters are scanned.
     */
    static File writeMkv(File file) throws Exception {
        byte[] info = el(0x1549A966, num(0x2AD7B1, 1000000), el(0x4489, ByteBuffer.allocate(8).putDouble(9000).array()));
        byte[] tracks = el(0x1654AE6B,
                el(0xAE, num(0xD7, 1), num(0x83, 1), str(0x86, "V_UNCOMPRESSED")),
                el(0xAE, num(0xD7, 2), num(0x83, 17), str(0x86, "S_TEXT/UTF8"), str(0x536E, "English"), str(0x22B59C, "eng")),
                el(0xAE, num(0xD7, 3), num(0x83, 17), str(0x86, "S_TEXT/UTF8"), str(0x536E, "Deutsch"), str(0x22B59C, "ger"),
                        el(0x6D80, el(0x6240, el(0x5034)))));
        byte[] cluster1 = el(0x1F43B675, num(0xE7, 0), block(0xA3, 1, 0, new byte[8]),
                group(2, 1000, 2000, "Hello\r\n\r\nworld".getBytes(StandardCharsets.UTF_8)), group(3, 1000, 2000, zlib("Hallo")));
        byte[] cluster2 = el(0x1F43B675, num(0xE7, 5000), num(0xA7, 4242),
                block(0xA3, 3, 500, zlib("Zweite")), group(2, 1000, 1500, "Second".getBytes(StandardCharsets.UTF_8)));
        byte[] seekHead = seekHead(0, 0, 0);
        long infoPos = seekHead.length, tracksPos = infoPos + info.length, c1 = tracksPos + tracks.length;
        long cuesPos = c1 + cluster1.length + cluster2.length;
        seekHead = seekHead(infoPos, tracksPos, cuesPos);
        byte[] cues = el(0x1C53BB6B, el(0xBB, num(0xB3, 0), el(0xB7, num(0xF7, 1), num(0xF1, c1))),
                el(0xBB, num(0xB3, 5000), el(0xB7, num(0xF7, 1), num(0xF1, c1 + cluster1.length))));
        byte[] ebml = el(0x1A45DFA3, num(0x4286, 1), str(0x4282, "matroska"), num(0x4287, 4), num(0x4285, 2));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ebml);
            out.write(el(0x18538067, seekHead, info, tracks, cluster1, cluster2, cues));
        }
        return file;
    }

    static byte[] seekHead(long info, long tracks, long cues) {
        return el(0x114D9B74, seek(0x1549A966, info), seek(0x1654AE6B, tracks), seek(0x1C53BB6B, cues));
    }

    static byte[] seek(long id, long pos) {
        return el(0x4DBB, num(0x53AB, id), num(0x53AC, pos));
    }

    @Test
    public void readerExtractsEachTextTrackAsSrt() throws Exception {
        File mkv = writeMkv(tmp.newFile("clip.mkv"));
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
