/*
 * Registers the tags schema with one tag schema as its child, and gives that tag schema five
 * element types: strings for description, name and MIME type, binary for data, and an unsigned
 * integer for the UID. MatroskaSubtitleReader.parseHeaders calls registerTags once during its
 * shared schema setup.
 */
package matroska.subtitles;

import ebml.element.BinaryElement;
import ebml.element.ElementSchema;
import ebml.element.StringElement;
import ebml.element.UintElement;

public final class MetadataIds {
	public static final ElementSchema tagsElement = new ElementSchema(
			0x1941a469);
	public static final ElementSchema tagElement = new ElementSchema(0x61a7);

	// AttachedFile ID Values
	private static final int id_FileDescription = 0x467e;
	private static final int id_FileName = 0x466e;
	private static final int id_FileMimeType = 0x4660;
	private static final int id_FileData = 0x465c;
	private static final int id_FileUID = 0x46ae;

	public static void registerTags() {
		tagsElement.addChild(tagElement);
		tagElement.addChild(new StringElement(id_FileDescription));
		tagElement.addChild(new StringElement(id_FileName));
		tagElement.addChild(new StringElement(id_FileMimeType));
		tagElement.addChild(new BinaryElement(id_FileData));
		tagElement.addChild(new UintElement(id_FileUID));
	}
}
