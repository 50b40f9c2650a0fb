package matroska.subtitles;

import ebml.element.ElementSchema;
import ebml.element.FloatOrDoubleElement;
import ebml.element.IntElement;

/**
 * Element schema for the segment info, which parseHeaders reads for the timestamp scale and the
 * duration.
 */
public final class EbmlIds {
	public static final ElementSchema infoElement = new ElementSchema(0x1549a966);

	// Info ID Values
	private static final int id_TimestampScale = 0x2ad7b1;
	private static final int id_Duration = 0x4489;

	public static void registerEbml() {
		infoElement.addChild(new IntElement(id_TimestampScale));
		infoElement.addChild(new FloatOrDoubleElement(id_Duration));
	}
}
