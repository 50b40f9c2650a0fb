/*
 * Skips an element's payload after reading its size, so parsing continues at the next sibling
 * without storing any data.
 */
package ebml;

import java.io.IOException;
import java.io.RandomAccessFile;

import ebml.element.BinaryElement;

public final class SeekElement extends Element {
   public SeekElement(BinaryElement schema, long startOffset) {
      super(7, schema.id, startOffset);
   }

   @Override
   public final boolean parse(RandomAccessFile in) throws IOException {
      super.parse(in);
      long nextElement = in.getFilePointer() + this.dataSize;
      in.seek(nextElement);
      return true;
   }
}
