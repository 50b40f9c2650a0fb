package matroska.subtitles;

import ebml.element.ElementSchema;
import ebml.element.IntElement;
import ebml.element.UintElement;

/**
 * Element schemas for the cue index, which parseCues reads.
 */
public final class CueIds {
	public static final ElementSchema cuesElement = new ElementSchema(0x1c53bb6b);
	public static final ElementSchema cuePointElement = new ElementSchema(0xbb);
	public static final ElementSchema cueTrackPositionsElement = new ElementSchema(0xb7);

	// CueTrackPositions ID Values
	/**
	 * The track for which a position is given.
	 */
	private static final int id_CueTrack = 0xf7;
	/**
	 * The position of the Cluster containing the required Block.
	 */
	private static final int id_CueClusterPosition = 0xf1;
	/**
	 * The relative position of the Block in the Cluster.
	 */
	private static final int id_CueRelativePosition = 0xf0;
	private static final int id_CueDuration = 0xb2;
	private static final int id_CueBlockNumber = 0x5378;
	/**
	 * The position of the Codec State corresponding to this referencing element.
	 */
	private static final int id_CueCodecState = 0xea;

	/**
	 * parseCues looks these children up by their decimal ids (179, 183, 247, 241, 240), so
	 * changing an id here must be mirrored there.
	 */
	public static void registerCues() {
		cuesElement.addChild(cuePointElement);
		// CueTrackPositions is nested under CuePoint, beside CueTime.
		cuePointElement.addChild(new IntElement(0xb3)); // CueTime
		cuePointElement.addChild(cueTrackPositionsElement);
		cueTrackPositionsElement.addChild(new IntElement(id_CueTrack));
		cueTrackPositionsElement.addChild(new UintElement(id_CueClusterPosition));
		cueTrackPositionsElement.addChild(new IntElement(id_CueRelativePosition));
		cueTrackPositionsElement.addChild(new IntElement(id_CueDuration));
		cueTrackPositionsElement.addChild(new IntElement(id_CueBlockNumber));
		cueTrackPositionsElement.addChild(new IntElement(id_CueCodecState));
	}
}
