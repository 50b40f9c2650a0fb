/*
 * Builds a small Matroska file in memory for tests by nesting EBML elements. el wraps any payload
 * with an id and a fixed 8-byte size, and num, str, block and group build typed children on top of
 * it. mkv assembles the EBML header and then one segment whose seek head and cues hold byte
 * offsets counted from the start of the segment's payload, so those offsets are computed before
 * the seek head and cues are built.
 */
package com.zenlavex.hdplayer.mp4player.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.Deflater;

/** Test side: writes a small real Matroska file, EBML element by element. */
public final class MatroskaFixture {
    private MatroskaFixture() {}

    // EBML element: id bytes, an 8-byte size, then the payload parts
    static byte[] el(long id, byte[]... parts) {
        byte[] data = cat(parts);
        ByteBuffer b = ByteBuffer.allocate(12 + data.length);
        for (int s = 24; s >= 0; s -= 8) if ((id >> s) != 0) b.put((byte) (id >> s));
        // The leading 0x01 marks an 8-byte size field with 7 bytes of length, e.g. a 3-byte
        // payload gets 01 00 00 00 00 00 00 03.
        b.putLong(0x0100000000000000L | data.length).put(data);
        return Arrays.copyOf(b.array(), b.position());
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /**
     * The payload is always 4 bytes big-endian, e.g. 1000000 becomes 00 0F 42 40; values are cut
     * to their low 32 bits by the int cast.
     */
    static byte[] num(long id, long v) {
        return el(id, ByteBuffer.allocate(4).putInt((int) v).array());
    }

    static byte[] str(long id, String s) {
        return el(id, s.getBytes(StandardCharsets.UTF_8));
    }

    // A block of one text frame: track, timecode relative to the cluster, flags, data
    static byte[] block(long id, int track, int time, byte[] data) {
        // The track byte is a one-byte length-marked number, so only small track numbers fit; the
        // time is 16 bits big-endian, e.g. 1000 becomes 03 E8.
        return el(id, new byte[] {(byte) (0x80 | track), (byte) (time >> 8), (byte) time, 0}, data);
    }

    static byte[] group(int track, int time, int duration, byte[] data) {
        return el(0xA0, block(0xA1, track, time, data), num(0x9B, duration));
    }

    static byte[] zlib(String s) {
        Deflater d = new Deflater();
        d.setInput(s.getBytes(StandardCharsets.UTF_8));
        d.finish();
        byte[] buf = new byte[256];
        // A single deflate call into 256 bytes, enough for the short strings used here; longer
        // compressed output would be cut off.
        return Arrays.copyOf(buf, d.deflate(buf));
    }

    /**
     * A Matroska file over 100 KiB (the player's corrupt-file limit) with a video track (1) and, if
     * asked, two text tracks: 2 "English" (eng, plain) and 3 "Deutsch" (ger, zlib). The cues index
     * the video track only, so the clusters are scanned.
     */
    public static byte[] mkv(boolean subtitles) {
        byte[] info = el(0x1549A966, num(0x2AD7B1, 1000000), el(0x4489, ByteBuffer.allocate(8).putDouble(9000).array()));
        byte[] video = el(0xAE, num(0xD7, 1), num(0x83, 1), str(0x86, "V_UNCOMPRESSED"));
        byte[] tracks = !subtitles ? el(0x1654AE6B, video) : el(0x1654AE6B, video,
                el(0xAE, num(0xD7, 2), num(0x83, 17), str(0x86, "S_TEXT/UTF8"), str(0x536E, "English"), str(0x22B59C, "eng")),
                el(0xAE, num(0xD7, 3), num(0x83, 17), str(0x86, "S_TEXT/UTF8"), str(0x536E, "Deutsch"), str(0x22B59C, "ger"),
                        el(0x6D80, el(0x6240, el(0x5034)))));
        // The 110000 zero bytes of video push the file past 102400 bytes (100 KiB). Text in both
        // clusters lands at cluster time plus block time, e.g. 5000 + 500 = 5500 for "Zweite".
        byte[] cluster1 = el(0x1F43B675, num(0xE7, 0), block(0xA3, 1, 0, new byte[110000]),
                group(2, 1000, 2000, "Hello\r\n\r\nworld".getBytes(StandardCharsets.UTF_8)), group(3, 1000, 2000, zlib("Hallo")));
        byte[] cluster2 = el(0x1F43B675, num(0xE7, 5000), num(0xA7, 4242),
                block(0xA3, 3, 500, zlib("Zweite")), group(2, 1000, 1500, "Second".getBytes(StandardCharsets.UTF_8)));
        // The first pass only measures the seek head's length, which doesn't depend on the
        // positions because num always writes 4 bytes, so the second pass has the same length and
        // the offsets stay right.
        byte[] seekHead = seekHead(0, 0, 0);
        long infoPos = seekHead.length, tracksPos = infoPos + info.length, c1 = tracksPos + tracks.length;
        long cuesPos = c1 + cluster1.length + cluster2.length;
        seekHead = seekHead(infoPos, tracksPos, cuesPos);
        byte[] cues = el(0x1C53BB6B, el(0xBB, num(0xB3, 0), el(0xB7, num(0xF7, 1), num(0xF1, c1))),
                el(0xBB, num(0xB3, 5000), el(0xB7, num(0xF7, 1), num(0xF1, c1 + cluster1.length))));
        byte[] ebml = el(0x1A45DFA3, num(0x4286, 1), str(0x4282, "matroska"), num(0x4287, 4), num(0x4285, 2));
        // The segment's children must stay in this order, since the offsets above are summed in
        // exactly this sequence.
        return cat(ebml, el(0x18538067, seekHead, info, tracks, cluster1, cluster2, cues));
    }

    static byte[] seekHead(long info, long tracks, long cues) {
        return el(0x114D9B74, seek(0x1549A966, info), seek(0x1654AE6B, tracks), seek(0x1C53BB6B, cues));
    }

    static byte[] seek(long id, long pos) {
        return el(0x4DBB, num(0x53AB, id), num(0x53AC, pos));
    }
}
