/*
 * Parses exactly as FloatValueElement does, which narrows an 8-byte payload to float.
 */
package ebml;

import ebml.element.FloatOrDoubleElement;

public final class DoubleValueElement extends FloatValueElement {
    public DoubleValueElement(FloatOrDoubleElement schema, long startOffset) {
        super(schema, startOffset);
    }
}
