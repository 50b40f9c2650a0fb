package matroska.subtitles;

import ebml.MasterElement;
import ebml.UnsignedElement;

public final class AudioTrack extends TrackIds {
	/**
	 * Reads a track entry into an AudioTrack. A missing enabled or forced flag element counts as
	 * true; only a present value of 1 also gives true.
	 */
	public static AudioTrack fromElement(MasterElement trackNumber) {
		int trackNumberInt = trackNumber.getUInt(0xd7);
		UnsignedElement trEnabled = (UnsignedElement) trackNumber.getChild(185);
		UnsignedElement trForced = (UnsignedElement) trackNumber.getChild(136);
		boolean enabled = trEnabled == null || trEnabled.value == 1;
		boolean forced = trForced == null || trForced.value == 1;
		String name = trackNumber.getString(0x536e);
		String language = trackNumber.getString(0x22b59c);
		String codec = trackNumber.getString(0x86);
		MasterElement audioSettings = (MasterElement) trackNumber.getChild(0xe1);
		audioSettings.getUInt(0x9f);
		AudioTrack track;
		if (codec.equals("A_AAC")) {
		} else if (codec.equals("A_DTS")) {
		} else if (codec.equals("A_AC3")) {
		} else if (codec.equals("A_FLAC")) {
		} else
			codec.equals("A_EAC3");
		return track = new AudioTrack(trackNumberInt,
				trackNumber.startOffset, trackNumber.dataPosition, enabled, forced,
				name, language);
	}

	/**
	 * Only the track number, name and language are passed on to TrackIds.
	 */
	public AudioTrack(int trackNumber, long myStart, long elementLocation,
			boolean enabled, boolean forced, String name, String language) {
		super(trackNumber, name, language);
	}
}
