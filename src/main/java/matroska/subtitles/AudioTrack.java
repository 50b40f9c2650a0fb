/*
 * Builds an AudioTrack from a parsed track entry by reading its number, name and language by
 * element ID, then hands those three values to the TrackIds constructor.
 */
package matroska.subtitles;

import ebml.MasterElement;
import ebml.UnsignedElement;

public final class AudioTrack extends TrackIds {
	public static AudioTrack fromElement(MasterElement trackEntry) {
		// 0xd7 is the same track number ID that MatroskaSubtitleReader.parseTracks reads as 215.
		int trackNumber = trackEntry.getUInt(0xd7);
		UnsignedElement trEnabled = (UnsignedElement) trackEntry.getChild(185);
		UnsignedElement trForced = (UnsignedElement) trackEntry.getChild(136);
		// An absent enabled or forced element counts as 1, so both flags default to true.
		boolean enabled = trEnabled == null || trEnabled.value == 1;
		boolean forced = trForced == null || trForced.value == 1;
		String name = trackEntry.getString(0x536e);
		String language = trackEntry.getString(0x22b59c);
		String codec = trackEntry.getString(0x86);
		MasterElement audioSettings = (MasterElement) trackEntry.getChild(0xe1);
		audioSettings.getUInt(0x9f);
		if (codec.equals("A_AAC")) {
		} else if (codec.equals("A_DTS")) {
		} else if (codec.equals("A_AC3")) {
		} else if (codec.equals("A_FLAC")) {
		} else
			codec.equals("A_EAC3");
		return new AudioTrack(trackNumber,
				trackEntry.startOffset, trackEntry.dataPosition, enabled, forced,
				name, language);
	}

	public AudioTrack(int trackNumber, long myStart, long elementLocation,
			boolean enabled, boolean forced, String name, String language) {
		super(trackNumber, name, language);
	}
}
