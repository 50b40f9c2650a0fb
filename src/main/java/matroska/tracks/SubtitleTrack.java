package matroska.tracks;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.InflaterInputStream;

import ebml.MasterElement;
import ebml.SimpleBlock;
import matroska.subtitles.TrackIds;

/**
 * A text subtitle track: collects the text of its blocks and writes them as an SRT file, the
 * format SubtitleView reads. Compressed tracks hold zlib blocks (an empty ContentCompression).
 */
public class SubtitleTrack extends TrackIds {
	public final boolean compressed;
	public final ArrayList<Cue> cues = new ArrayList<>();

	public SubtitleTrack(int trackNumber, String name, String language, boolean compressed) {
		super(trackNumber, name, language);
		this.compressed = compressed;
	}

	public static SubtitleTrack fromElement(MasterElement trackEntry, boolean compressed) {
		return new SubtitleTrack(trackEntry.getUInt(0xd7), trackEntry.getString(0x536e),
				trackEntry.getString(0x22b59c), compressed);
	}

	// timeMs is the cluster time; the block's timecode is relative to it. A duration of 0 means
	// the cue lasts until the next one starts.
	public void addBlock(SimpleBlock block, int timeMs, int duration) throws IOException {
		InputStream in = new ByteArrayInputStream(block.readBytes());
		if (compressed) {
			in = new InflaterInputStream(in);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		long start = timeMs + block.timecode;
		// SRT needs one blank line between cues, so blank lines inside the text are dropped.
		String text = out.toString("UTF-8").replace("\r", "").trim().replaceAll("\n\\s*\n", "\n");
		cues.add(new Cue(start, duration == 0 ? -1L : start + duration, text));
	}

	public void prepare() {
		Collections.sort(cues, (a, b) -> Long.compare(a.start, b.start));
		for (int i = 0; i < cues.size(); i++) {
			if (cues.get(i).end < 0) {
				cues.get(i).end = i + 1 < cues.size() ? cues.get(i + 1).start : cues.get(i).start + 5000;
			}
		}
	}

	public void extractTo(String path) throws IOException {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
			for (int i = 0; i < cues.size(); i++) {
				Cue cue = cues.get(i);
				w.write((i + 1) + "\n" + time(cue.start) + " --> " + time(cue.end) + "\n" + cue.text + "\n\n");
			}
		}
	}

	private static String time(long ms) {
		return String.format(Locale.US, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
	}

	public static final class Cue {
		public final long start;
		public long end;
		public final String text;

		public Cue(long start, long end, String text) {
			this.start = start;
			this.end = end;
			this.text = text;
		}
	}
}
