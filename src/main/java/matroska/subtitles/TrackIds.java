/*
 * Declares the static master-element schemas of the tracks tree, and registerTracks links them so
 * TrackEntry and its children can be looked up by id. registerTracks must run before the tracks
 * are parsed. The schemas are shared static maps, so a repeated call puts the same ids again and
 * replaces the earlier entries. Instances hold one track's number, name and language.
 */
package matroska.subtitles;

import ebml.element.BinaryElement;
import ebml.element.ElementSchema;
import ebml.element.IntElement;
import ebml.element.StringElement;

/**
 * Element schemas for the tracks element, which parseTracks reads, and the fields every track
 * keeps. A missing name reads as "" and a missing language as "eng", the Matroska default.
 */
public class TrackIds {
	public static final ElementSchema tracksElement = new ElementSchema(0x1654ae6b);
	public static final ElementSchema trackEntryElement = new ElementSchema(0xae);
	public static final ElementSchema audioElement = new ElementSchema(0xe1);
	public static final ElementSchema contentEncodingsElement = new ElementSchema(0x6d80);
	public static final ElementSchema contentEncodingElement = new ElementSchema(0x6240);
	public static final ElementSchema contentCompressionElement = new ElementSchema(0x5034);

	public final int trackNumber;
	public final String name;
	public final String languageCode;

	public TrackIds(int trackNumber, String name, String language) {
		this.trackNumber = trackNumber;
		this.name = name == null ? "" : name;
		this.languageCode = language == null ? "eng" : language;
	}

	public String getName() {
		return name;
	}

	/**
	 * Children are keyed by id in a HashMap, so if two schemas share an id, only the one added
	 * last is kept.
	 */
	public static void registerTracks() {
		tracksElement.addChild(trackEntryElement);
		trackEntryElement.addChild(new IntElement(0xd7)); // TrackNumber
		trackEntryElement.addChild(new IntElement(0x83)); // TrackType
		trackEntryElement.addChild(new IntElement(0xb9)); // FlagEnabled
		trackEntryElement.addChild(new IntElement(0x88)); // FlagDefault
		trackEntryElement.addChild(new StringElement(0x536e)); // Name
		trackEntryElement.addChild(new StringElement(0x22b59c)); // Language
		trackEntryElement.addChild(new StringElement(0x86)); // CodecID
		trackEntryElement.addChild(new BinaryElement(0x63a2)); // CodecPrivate
		// Audio and the content-encoding masters are themselves children, so their fields are
		// reached through them. Channels sits under Audio, and ContentCompression sits under
		// ContentEncoding, which sits under ContentEncodings.
		trackEntryElement.addChild(audioElement);
		audioElement.addChild(new IntElement(0x9f)); // Channels
		trackEntryElement.addChild(contentEncodingsElement);
		contentEncodingsElement.addChild(contentEncodingElement);
		contentEncodingElement.addChild(contentCompressionElement);
	}
}
