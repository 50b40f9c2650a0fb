package matroska.subtitles;

import java.util.ArrayList;

import ebml.element.BlockElement;
import ebml.element.ElementSchema;
import ebml.element.IntElement;
import ebml.element.StringElement;

/**
 * Element schemas for clusters and their block groups, which parseCluster reads.
 */
public final class ClusterIds {
	public static final ElementSchema clusterIds = new ElementSchema(0x1f43b675);
	public static final ElementSchema blockGroupIds = new ElementSchema(0xa0);

	// Cluster ID Values
	/**
	 * Reference timecode.
	 */
	private static final int id_Timecode = 0xe7;
	private static final int id_Position = 0xa7;
	private static final int id_PrevSize = 0xab;
	private static final int id_SimpleBlock = 0xa3;

	// BlockGroup ID Values
	/**
	 * Block containing the actual data to be rendered and a timecode relative to the Cluster Timecode.
	 */
	private static final int id_Block = 0xa1;
	/**
	 * Duration of the Block, expressed in Track Ticks.
	 */
	private static final int id_BlockDuration = 0x9b;
	private static final int id_ReferencePriority = 0xfa;
	/**
	 * The Block has a Reference to another Block timecode (positive or negative).
	 */
	private static final int id_ReferenceBlock = 0xfb;
	private static final int id_CodecState = 0xa4;

	/**
	 * A block may appear directly in a cluster (SimpleBlock) or inside a BlockGroup, and both are
	 * read as BlockElement. parseCluster takes ids 161 and 155 from the group.
	 */
	public static void registerClusters() {
		clusterIds.addChild(new IntElement(id_Timecode));
		clusterIds.addChild(new IntElement(id_Position));
		clusterIds.addChild(new IntElement(id_PrevSize));
		clusterIds.addChild(new BlockElement(id_SimpleBlock));
		clusterIds.addChild(blockGroupIds);
		blockGroupIds.addChild(new IntElement(id_BlockDuration));
		blockGroupIds.addChild(new IntElement(id_ReferencePriority));
		blockGroupIds.addChild(new IntElement(id_ReferenceBlock));
		blockGroupIds.addChild(new StringElement(id_CodecState));
		blockGroupIds.addChild(new BlockElement(id_Block));
	}

	/**
	 * One cluster range found in the cue index, or one subtitle cue position inside such a range
	 * (the children).
	 */
	public static final class ClusterRange {
		/**
		 * parseCues stores the cue time in trackNumber, and parseCluster reads it back as a time.
		 * relativePosition is the byte offset of the block group after the cluster header.
		 */
		public int trackNumber, relativePosition;
		/**
		 * endPosition stays 0 until the next range starts. It is then set to one byte before that
		 * start.
		 */
		public long startPosition, endPosition;
		public boolean done;
		/**
		 * Null when the range holds no subtitle cue.
		 */
		public ArrayList<ClusterRange> children;

		public ClusterRange(int trackNumber, long startPosition) {
			this.trackNumber = trackNumber;
			this.startPosition = startPosition;
			this.relativePosition = 0;
			this.endPosition = 0;
		}

		public ClusterRange(int trackNumber, long startPosition,
				int relativePosition) {
			this.trackNumber = trackNumber;
			this.startPosition = startPosition;
			this.relativePosition = relativePosition;
			this.endPosition = 0;
		}
	}
}
