/*
 * Holds the seek-head and seek-entry schemas; MatroskaSubtitleReader.parseHeaders adds their
 * children.
 */
package matroska.subtitles;

import ebml.element.ElementSchema;

public final class SeekIds {
	public static final ElementSchema seekHeadId = new ElementSchema(0x114d9b74);
	public static final ElementSchema seekId = new ElementSchema(0x4dbb);
}
