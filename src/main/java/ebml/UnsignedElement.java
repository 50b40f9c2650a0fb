/*
 * Holds an IntElement value as kind 2, read big-endian into an int. The & 255 stops a byte such as
 * 0xFF from sign-extending, so 0x00 0xFF gives 255.
 */
package ebml;

import java.io.IOException;
import java.io.RandomAccessFile;

import ebml.element.IntElement;

public final class UnsignedElement extends Element {
    public int value;

    public UnsignedElement(IntElement schema, long startOffset) {
        super(2, schema.id, startOffset);
    }

    @Override
    public final boolean parse(RandomAccessFile in) throws IOException {
        super.parse(in);
        for (long i = 0; i < this.dataSize; i++) {
            this.value = (this.value << 8) | (in.readByte() & 255);
        }
        return true;
    }
}
