/*
 * Reads subtitle blocks from a Matroska file through one RandomAccessFile. The calls go in order:
 * parseHeaders checks the headers and loads the seek heads and info, parseTracks sorts the track
 * entries, parseCues turns cue points into ClusterRange byte spans, and parseCluster(index) feeds
 * one span's subtitle blocks to their SubtitleTrack. Each step locates its element through
 * findElementPosition, which adds segmentStart to seek-head positions. Seek-and-read steps run
 * under synchronized(file), and the element schemas are static and shared by all readers.
 */
package matroska.subtitles;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import matroska.subtitles.ClusterIds.ClusterRange;
import matroska.tracks.SubtitleTrack;
import parser.ParseException;

import ebml.Element;
import ebml.LongElement;
import ebml.MasterElement;
import ebml.SimpleBlock;
import ebml.UnsignedElement;
import ebml.element.ElementSchema;
import ebml.element.IntElement;
import ebml.element.StringElement;
import ebml.element.UintElement;

public final class MatroskaSubtitleReader {
  public MatroskaSubtitleReader(String mka) throws IOException {
    this.file = new RandomAccessFile(mka, "r");
  }

  public final void close() throws IOException {
    if (this.open) {
      this.file.close();
      this.open = false;
    }
  }

  /**
   * Looks for the bytes 17, 77, 155, 116, which are the bytes of seekHeadId's 0x114d9b74, starting
   * at the current pointer, and leaves both the pointer and segmentStart on the first of them.
   * Only ten loop passes are tried, so the seek head must start within a few bytes.
   */
  public final void findSeekHead() throws IOException {
    int count = 10;

    while (count-- > 0) {
      int b = this.file.readByte() & 255;
      if (b == 17) {
        b = this.file.readByte() & 255;
        if (b == 77) {
          b = this.file.readByte() & 255;
          if (b == 155) {
            b = this.file.readByte() & 255;
            if (b == 116) {
              this.file.seek(this.file.getFilePointer() - 4L);
              this.segmentStart = this.file.getFilePointer();
              return;
            }
          }
        }

        // When a 17 is not followed by the full match, this steps back one byte so the last byte
        // read is tested again as a first byte.
        this.file.seek(this.file.getFilePointer() - 1L);
      }
    }

    throw new ParseException("Unable to find segment seek header properly");
  }

  /**
   * Does its work once: if root is already set it returns true at once. Otherwise it parses the
   * EBML header at offset 0, checks the segment ID, and reads one or two seek heads and the info
   * element. It returns false only if the EBML header fails to parse; other failures throw
   * ParseException.
   */
  public final boolean parseHeaders() throws IOException {
    if (this.root != null) {
      return true;
    } else {
      // The element schemas are shared and registered only once
      if (!MatroskaSubtitleReader.schemasRegistered) {
        // The volatile flag skips the lock once setup is done, and the emptiness check inside the
        // lock makes sure only one thread adds the shared children, and only once.
        synchronized(MatroskaSubtitleReader.initLock) {
          if (MatroskaSubtitleReader.rootElements.children.isEmpty()) {
            MatroskaSubtitleReader.rootElements.addChild(new IntElement(17030));
            MatroskaSubtitleReader.rootElements.addChild(new IntElement(17143));
            MatroskaSubtitleReader.rootElements.addChild(new IntElement(17138));
            MatroskaSubtitleReader.rootElements.addChild(new IntElement(17139));
            MatroskaSubtitleReader.rootElements.addChild(new StringElement(17026));
            MatroskaSubtitleReader.rootElements.addChild(new IntElement(17031));
            MatroskaSubtitleReader.rootElements.addChild(new IntElement(17029));
            EbmlIds.registerEbml();
            SeekIds.seekHeadId.addChild(SeekIds.seekId);
            SeekIds.seekId.addChild(new IntElement(19899));
            SeekIds.seekId.addChild(new IntElement(21419));
            SeekIds.seekId.addChild(new UintElement(21420));
            CueIds.registerCues();
            TrackIds.registerTracks();
            ClusterIds.registerClusters();
            MetadataIds.registerTags();
            MatroskaSubtitleReader.schemasRegistered = true;
          }
        }
      }

      this.elements.clear();
      this.root = new MasterElement(MatroskaSubtitleReader.rootElements, 0L);
      this.cuesPosition = 0L;
      synchronized(this.file) {
        this.file.seek(0L);
        if (!this.root.parseSelf(this.file, null)) {
          return false;
        }

        if (408125543 != this.file.readInt()) {
          throw new ParseException("Segment does not follow the EBML header, is this a valid mkv?");
        }

        // The scan starts after the segment ID, passing over the segment's size bytes, and fixes
        // segmentStart for every later position.
        this.findSeekHead();
        this.elements.add(new MasterElement(SeekIds.seekHeadId, this.file.getFilePointer()));
        if (!this.elements.get(0).parseSelf(this.file, null)) {
          throw new ParseException("Unable to parse segment seek header properly");
        }
      }

      // 290298740 is 0x114d9b74, the seek-head ID. A second seek head listed in the first goes to
      // elements index 1, so later lookups search both.
      long seekHeadPosition = this.findElementPosition(290298740);
      if (seekHeadPosition != 0L) {
        synchronized(this.file) {
          this.file.seek(seekHeadPosition);
          this.elements.add(new MasterElement(SeekIds.seekHeadId, seekHeadPosition));
          if (!this.elements.get(1).parseSelf(this.file, null)) {
            throw new ParseException("Unable to parse segment seek header properly again");
          }
        }
      }

      if (this.info == null) {
        if (this.infoPosition == 0L) {
          this.infoPosition = this.findElementPosition(357149030);
        }

        synchronized(this.file) {
          this.file.seek(this.infoPosition);
          this.info = new MasterElement(EbmlIds.infoElement, this.file.getFilePointer());
          if (!this.info.parseSelf(this.file, null)) {
            throw new ParseException("Unable to parse info properly");
          }
        }

        int scale = this.info.getTimestampScale();
        // With scale in nanoseconds per tick, as in Matroska, dividing by 1E06 yields
        // milliseconds: scale 1000000 and duration 5000 give durationMs 5000.
        this.durationMs = this.info.getDuration() * scale / 1E06F;
      }

      return true;
    }
  }

  /**
   * Parses the tracks element once, so parseHeaders must run first to fill elements and
   * segmentStart. Entries are sorted by type: 1 sets videoTrackNumber (the last such entry wins),
   * 17 adds a SubtitleTrack and its number, 2 adds an AudioTrack, and other types are ignored.
   */
  public final void parseTracks() throws IOException {
    if (this.tracks == null) {
      if (this.tracksPosition == 0L) {
        this.tracksPosition = this.findElementPosition(374648427);
      }

      synchronized(this.file) {
        this.file.seek(this.tracksPosition);
        this.tracks = new MasterElement(TrackIds.tracksElement, this.file.getFilePointer());
        if (!this.tracks.parseSelf(this.file, null)) {
          throw new ParseException("Unable to parse tracks properly");
        }

        this.subtitleTracks = new ArrayList<>();
        this.audioTracks = new ArrayList<>();
        this.subtitleTrackNumbers.clear();
        for (Element trackEl : this.tracks.children) {
          MasterElement trackEntry = (MasterElement) trackEl;
          int trackType = trackEntry.getUInt(131);
          boolean compressed = true;
          if (trackType == 1) {
            this.videoTrackNumber = trackEntry.getUInt(215);
            continue;
          }

          if (trackType == 17) {
            // Nested content encoding settings of the subtitle track
            Element compression = MasterElement.getChildByPath(trackEntry, 0, 28032, 25152, 20532);
            // An encoding element with no children leaves compressed true; any child inside it
            // throws, and no such element at all sets compressed false.
            if (compression != null) {
              if (((MasterElement) compression).children.size() > 0) {
                throw new UnsupportedOperationException("Have not implemented more complex compression for subtitles!");
              }
            } else {
              compressed = false;
            }

            SubtitleTrack subtitleTrack = SubtitleTrack.fromElement(trackEntry, compressed);
            this.subtitleTracks.add(subtitleTrack);
            this.subtitleTrackNumbers.add(subtitleTrack.trackNumber);
            continue;
          }

          if (trackType == 2) {
            AudioTrack audioTrack = AudioTrack.fromElement(trackEntry);
            this.audioTracks.add(audioTrack);
          }
        }
      }
    }
  }

  /**
   * Builds clusterRanges from the cue points and needs videoTrackNumber and subtitleTrackNumbers
   * from parseTracks. A video cue at a new cluster opens a range, and subtitle cues open one when
   * their cluster differs. Each distinct subtitle block position becomes a child range. Each range
   * ends one byte before the next one starts.
   */
  public final void parseCues() throws IOException {
    if (this.cues == null) {
      if (this.cuesPosition == 0L) {
        this.cuesPosition = this.findElementPosition(475249515);
      }

      if (this.cuesPosition <= 0L) {
        throw new ParseException("Cannot find cues in file");
      }

      synchronized(this.file) {
        this.file.seek(this.cuesPosition);
        this.cues = new MasterElement(CueIds.cuesElement, this.cuesPosition);
        if (!this.cues.parseSelf(this.file, null)) {
          throw new ParseException("Unable to parse cues properly");
        }
      }

      this.clusterRanges = new ArrayList<>();
      // cur is the range of the current cluster, curTrack the last subtitle cue inside it
      ClusterRange cur = null;
      ClusterRange curTrack = null;
      for (Element pointEl : this.cues.children) {
        MasterElement cuePoint = (MasterElement) pointEl;
        int cueTime = 0;
        Element timeEl = cuePoint.getChild(179);
        if (timeEl != null && timeEl.kind == 2) {
          cueTime = ((UnsignedElement) timeEl).value;
        }

        MasterElement trackPositions = (MasterElement) cuePoint.getChild(183);
        int trackNumber = trackPositions.getUInt(247);
        Element positionEl = trackPositions.getChild(241);
        long clusterPosition;
        // kind 3 carries a LongElement; a missing position and an explicit 0 both throw below.
        if (positionEl != null && positionEl.kind == 3) {
          clusterPosition = ((LongElement) positionEl).value;
        } else {
          clusterPosition = 0L;
        }

        if (clusterPosition == 0L) {
          throw new ParseException("Cannot parse the address from cues");
        }

        // Cue positions count from segmentStart, so segmentStart 40 and cluster position 1000 give
        // file offset 1040.
        long startPosition = clusterPosition + this.segmentStart;
        if (trackNumber == this.videoTrackNumber) {
          if (cur != null) {
            if (cur.startPosition == startPosition) {
              continue;
            }

            // Range starts of 1040 and then 5040 give the earlier range an endPosition of 5039.
            cur.endPosition = startPosition - 1L;
          }

          // The trackNumber field holds cueTime here, and parseCluster reads it back as a time.
          cur = new ClusterRange(cueTime, startPosition);
          this.clusterRanges.add(cur);
          continue;
        }

        // A subtitle cue gets a range for its own cluster, even before any video cue or in a
        // cluster that no video cue names.
        if (this.subtitleTrackNumbers.contains(trackNumber)) {
          if (cur == null) {
            cur = new ClusterRange(cueTime, startPosition);
            this.clusterRanges.add(cur);
          }

          if (startPosition != cur.startPosition) {
            cur.endPosition = startPosition - 1L;
            cur = new ClusterRange(cueTime, startPosition);
            this.clusterRanges.add(cur);
          }

          // Any subtitle cue makes parseCluster read only the cued block groups.
          this.cuesIndexed = true;
          int relativePosition = trackPositions.getUInt(240);
          if (curTrack != null) {
            if (curTrack.startPosition == startPosition && curTrack.relativePosition == relativePosition) {
              continue;
            }

            curTrack.endPosition = startPosition - 1L;
          }

          curTrack = new ClusterRange(cueTime, startPosition, relativePosition);
          if (cur.children == null) {
            cur.children = new ArrayList<>();
          }

          cur.children.add(curTrack);
        }
      }

      if (cur != null) {
        // The last range ends just before the cues element; parseCluster tests for this end to
        // recognise the final range.
        cur.endPosition = this.cuesPosition - 1L;
      }
    }
  }

  /**
   * Reads the subtitle blocks of one range into their SubtitleTracks and marks the range done, so
   * a later call returns false. Without subtitle cues it parses whole clusters from the range
   * start; otherwise it seeks to each cued block group. A range with no cued children returns
   * false.
   */
  public final boolean parseCluster(int index) throws IOException {
    ClusterRange range = this.clusterRanges.get(index);
    if (!range.done) {
      if (!this.cuesIndexed) {
        // Without subtitle cues every cluster of the range is scanned for subtitle blocks
        synchronized(this.file) {
          this.file.seek(range.startPosition);
          boolean found = false;
          // Clusters are parsed until the pointer reaches endPosition; in the last range, only a
          // failed cluster parse ends the loop.
          do {
            MasterElement cluster = new MasterElement(ClusterIds.clusterIds, this.file.getFilePointer());
            if (!cluster.parseSelf(this.file, this.subtitleTrackNumbers)) {
              if (range.endPosition != this.cuesPosition - 1L) {
                throw new ParseException("Unable to parse cluster header info");
              }

              break;
            }

            // clusterTime starts at 0 for each cluster. Blocks use the cluster Timecode (0xE7) seen
            // before them; kind 9 is a block group, kind 8 a SimpleBlock, and any other kind throws.
            int clusterTime = 0;
            for (Element child : cluster.children) {
              int kind = child.kind;
              if (kind == 9 || kind == 8) {
                Element blockEl = kind == 8 ? child : ((MasterElement) child).getChild(161);
                SimpleBlock block;
                if (blockEl != null && blockEl.kind == 8) {
                  block = (SimpleBlock) blockEl;
                } else {
                  block = null;
                }

                if (block != null) {
                  int blockTrack = block.trackNumber;
                  boolean matched = false;
                  for (SubtitleTrack track : this.subtitleTracks) {
                    if (track.trackNumber == blockTrack) {
                      // SimpleBlocks get duration 0; block groups pass child 155, which is 0x9b,
                      // the BlockDuration ID.
                      track.addBlock(block, clusterTime, kind == 8 ? 0 : ((MasterElement) child).getUInt(155));
                      found = true;
                      matched = true;
                    }
                  }

                  if (!matched) {
                    throw new ParseException("Cannot parse block group for subtitles, is file corrupted?");
                  }
                }

                continue;
              }

              if (kind != 2) {
                throw new ParseException("Parsing cluster for subtitles gained useless data");
              }

              if (child.id == 0xe7) {
                clusterTime = ((UnsignedElement) child).value;
              }
            }
          } while (range.endPosition == this.cuesPosition - 1L || this.file.getFilePointer() < range.endPosition);

          range.done = true;
          return found;
        }
      }

      ArrayList<ClusterRange> children = range.children;
      if (children != null) {
        for (ClusterRange child : children) {
          // time is the cue time that parseCues stored in trackNumber.
          int time = child.trackNumber;
          long filePointer;
          synchronized(this.file) {
            int clusterId = ClusterIds.clusterIds.id;
            this.file.seek(child.startPosition);
            // A wrong cluster ID or a zero size vint throws. The relative position counts from the
            // end of the cluster's size field, so skipBytes lands on the cued element.
            if ((Element.readVint(this.file, false) == clusterId ? Element.readVint(this.file, true) : 0) == 0) {
              throw new ParseException("Unable to parse cluster header info");
            }

            this.file.skipBytes(child.relativePosition);
            filePointer = this.file.getFilePointer();
          }

          MasterElement blockGroup = new MasterElement(ClusterIds.blockGroupIds, filePointer);
          boolean parsed;
          synchronized(this.file) {
            this.file.seek(filePointer);
            parsed = blockGroup.parseSelf(this.file, null);
          }

          if (!parsed) {
            synchronized(this.file) {
              this.file.seek(filePointer);
              // A cued SimpleBlock (163, which is 0xa3) is skipped instead of read; any other
              // element that cannot be parsed throws.
              if (Element.readVint(this.file, false) != 163) {
                throw new ParseException("Cannot parse block group");
              }

              continue;
            }
          }

          Element blockEl = blockGroup.getChild(161);
          SimpleBlock block;
          if (blockEl != null && blockEl.kind == 8) {
            block = (SimpleBlock) blockEl;
          } else {
            block = null;
          }

          int blockTrack = block.trackNumber;
          boolean matched = false;
          for (SubtitleTrack track : this.subtitleTracks) {
            if (track.trackNumber == blockTrack) {
              // Passes the cue time minus the block timecode: cue 2000 and timecode 150 give 1850.
              track.addBlock(block, time - block.timecode, blockGroup.getUInt(155));
              matched = true;
            }
          }

          if (!matched) {
            throw new ParseException("Cannot parse block group for subtitles, is file corrupted?");
          }
        }

        range.done = true;
        return true;
      }
    }

    return false;
  }

  /**
   * Returns segmentStart plus the position child (21420, which is 0x53ac) of the first seek entry
   * matching matchID across the parsed seek heads, or 0 when none matches. A matching entry
   * without a LongElement position yields segmentStart itself.
   */
  public final long findElementPosition(int matchID) throws ParseException {
    Iterator<MasterElement> iterator = this.elements.iterator();

    MasterElement seekEntry;
    do {
      if (!iterator.hasNext()) {
        return 0L;
      }

      seekEntry = iterator.next().findSeekEntry(matchID);
    } while(seekEntry == null);

    Element child = seekEntry.getChild(21420);
    long position = 0L;
    if (child != null && child.kind == 3) {
      position = ((LongElement)child).value;
    }

    return this.segmentStart + position;
  }

  public MasterElement root;
  public MasterElement info;
  public MasterElement tracks;
  public MasterElement cues;
  public final HashSet<Integer> subtitleTrackNumbers = new HashSet<>();
  public int videoTrackNumber;
  public float durationMs;
  public long segmentStart;
  /**
   * These are absolute offsets. A nonzero value set before the matching parse call skips the
   * seek-head lookup, except for cuesPosition, which parseHeaders resets.
   */
  public long infoPosition;
  public long tracksPosition;
  public long cuesPosition;
  public boolean cuesIndexed = false;
  public ArrayList<ClusterRange> clusterRanges;
  /**
   * Holds the seek heads: index 0 is the one found by findSeekHead, and index 1 is the one it
   * lists.
   */
  public final ArrayList<MasterElement> elements = new ArrayList<>();
  public ArrayList<SubtitleTrack> subtitleTracks;
  public ArrayList<AudioTrack> audioTracks;
  /**
   * initLock guards the one-time schema setup that schemasRegistered records.
   */
  public static final Object initLock = new Object();
  private static volatile boolean schemasRegistered = false;
  public boolean open = true;
  public final RandomAccessFile file;
  public static ElementSchema rootElements = new ElementSchema(440786851);
}
