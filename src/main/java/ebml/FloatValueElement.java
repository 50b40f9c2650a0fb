package ebml;

import java.io.IOException;
import java.io.RandomAccessFile;

import ebml.element.FloatOrDoubleElement;

/**
 * A 4-byte float element; DoubleValueElement reads the 8-byte form into the same float value.
 */
public class FloatValueElement extends Element {
    public float value;

    public FloatValueElement(FloatOrDoubleElement schema, long startOffset) {
        super(4, schema.id, startOffset);
    }

    @Override
    public boolean parse(RandomAccessFile in) throws IOException {
        super.parse(in);
        this.value = this.dataSize == 8 ? (float) in.readDouble() : in.readFloat();
        return true;
    }
}
