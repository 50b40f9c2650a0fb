/*
 * Reads a text element's payload as a UTF-8 string, starting from the schema default when one
 * exists.
 */
package ebml;

import java.io.IOException;
import java.io.RandomAccessFile;

import parser.ParseException;

public final class StringElement extends Element {
   public String value;

   public StringElement(ebml.element.StringElement schema, long startOffset) {
      super(6, schema.id, startOffset);
      // The default is replaced only when parse runs.
      if (schema.defaultValue != null) {
         this.value = schema.defaultValue;
      }

   }

   @Override
   public final boolean parse(RandomAccessFile in) throws IOException {
      super.parse(in);
      long originalLen = this.dataSize;
      // The size must fit in an int to be used as an array length, and it may not exceed the bytes
      // left in the file, so no buffer is allocated past the end.
      if ((long)((int)originalLen) != originalLen) {
         throw new ParseException("Cannot use length as buffer because it is too long!");
      } else if (originalLen < 0L || originalLen > in.length() - in.getFilePointer()) {
         throw new ParseException("String length exceeds the available data");
      } else {
         int len = (int)originalLen;
         byte[] bytes = new byte[len];
         in.read(bytes);
         this.value = new String(bytes, "utf8");
         return true;
      }
   }
}
