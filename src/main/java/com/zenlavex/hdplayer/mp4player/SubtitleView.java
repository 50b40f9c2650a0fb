package com.zenlavex.hdplayer.mp4player;

import app.util.Utils2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Map;
import java.util.TreeMap;

/**
 * A text view that checks the player every 300 ms and shows the cue covering the current position.
 */
public class SubtitleView extends AppCompatTextView implements Runnable {

    public VideoView videoView;
    public TreeMap<Long, SubtitleCue> cues;

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Parses an SRT timestamp of the form hh:mm:ss,mmm into milliseconds.
    public static long parseTimestamp(String timestamp) {
        // Example: "01:02:03,450" gives 3600000 + 120000 + 3000 + 450 = 3723450. The part after
        // the comma is added as-is, so ",45" counts as 45 ms. A missing part or a non-number
        // throws.
        long hours = Long.parseLong(timestamp.split(":")[0].trim());
        long minutes = Long.parseLong(timestamp.split(":")[1].trim());
        long seconds = Long.parseLong(timestamp.split(":")[2].split(",")[0].trim());
        long millis = Long.parseLong(timestamp.split(":")[2].split(",")[1].trim());
        millis += seconds * 1000;
        millis += minutes * 60 * 1000;
        millis += hours * 60 * 60 * 1000;
        return millis;
    }

    @Override
    public final void run() {
        if (this.videoView != null && this.cues != null) {
            String subText = "";
            {
                long position = this.videoView.getCurrentPosition();
                StringBuilder sb = new StringBuilder();
                sb.append("");

                // Cues are sorted by start time. The loop stops at the first cue that starts after
                // position. Among earlier cues, the last one still running wins. When none is running, an
                // empty text is shown.
                for (Map.Entry<Long, SubtitleCue> entry : cues.entrySet()) {
                    if (position < entry.getKey()) {
                        break;
                    }
                    if (position < entry.getValue().endTime) {
                        subText = entry.getValue().text;
                    }
                }
                sb.append(subText);
                setText(sb.toString());
            }
        }
        // The view always reschedules itself, so a player or cues set later take effect within 300
        // ms.
        postDelayed(this, 300);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, 300);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the update loop, so no callbacks run once the view has left the window.
        removeCallbacks(this);
    }

    public void setPlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Each block is read as an index line (discarded), a timing line "start --> end", then text
     * lines up to a blank line or the end of input. Blank lines before an index line are skipped,
     * so blocks may be separated by more than one blank line.
     */
    public static TreeMap<Long, SubtitleCue> parseSubtitles(InputStream inputStream) throws IOException {
        // The input is always decoded as UTF-8.
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(inputStream, "UTF-8"));
        TreeMap<Long, SubtitleCue> cues = new TreeMap<>();
        String indexLine;
        while ((indexLine = reader.readLine()) != null) {
            if (indexLine.trim().equals("")) {
                continue;
            }
            String timeString = reader.readLine(); //time String
            String text = "";
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    if (line.trim().equals("")) {
                        // an empty line ends the current subtitle block
                        break;
                    } else {
                        text = Utils2.concatThree(text,line,"\n");
                    }
                }else{
                    break;
                }

            }

            long startTime = parseTimestamp(timeString.split("-->")[0]);
            long endTime = parseTimestamp(timeString.split("-->")[1]);

            // Keyed by start time in ms, so a later block with the same start replaces the earlier
            // one.
            cues.put(startTime, new SubtitleCue(endTime, text));
        }
        return cues;
    }
    public static final class SubtitleCue {

        public long endTime;
        public String text;

        public SubtitleCue(long endTime, String text) {
            this.endTime = endTime;
            this.text = text;
        }
    }
}
