/*
 * Holds an unsigned integer element of kind 3, read big-endian: each payload byte is shifted in
 * from the right, so the bytes 0x01 0x2C give 300.
 */
package ebml;

import java.io.IOException;
import java.io.RandomAccessFile;

import ebml.element.UintElement;

public final class LongElement extends Element {
    public long value;

    public LongElement(UintElement schema, long startOffset) {
        super(3, schema.id, startOffset);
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
