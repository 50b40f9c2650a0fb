/*
 * Base type for parsed EBML elements, recording a kind code, the id and the offset where the id
 * began. parse reads the size that follows the id and leaves the file pointer at the start of the
 * element's data, so subclasses call it first and then read or skip that data. readVint decodes
 * the variable-length integers used for both ids and sizes.
 */
package ebml;


import java.io.IOException;
import java.io.RandomAccessFile;

import parser.ParseException;

public abstract class Element {
   public final int kind;
   public final int id;
   public final long startOffset;
   public long dataSize;
   public long dataPosition;

   public final String hexId() {
      return new StringBuilder("0x").append(Integer.toHexString(this.id)).toString();
   }

   public boolean parse(RandomAccessFile in) throws IOException {
      long size = readSize(in);
      this.dataSize = size;
      // startOffset is where the id began, so pointer minus startOffset is the id plus size
      // header, and adding size gives the whole element length: a 4-byte id, 1-byte size and 10
      // data bytes give 15.
      this.dataPosition = in.getFilePointer() - this.startOffset + size;
      return true;
   }

   // Reads an element data size, keeping the full width of eight-byte sizes
   private static synchronized long readSize(RandomAccessFile in) throws IOException {
      long begin = in.getFilePointer();
      int firstByte = in.readByte() & 255;
      in.seek(begin);
      // A first byte of exactly 1 marks an eight-byte size; masking with 2^56-1 drops that marker
      // byte and returns the other seven bytes as a long.
      if (firstByte == 1) {
         return in.readLong() & 72057594037927935L;
      }
      return readVint(in, true);
   }

   public Element(int kind, int id, long startOffset) {
      this.kind = kind;
      this.id = id;
      this.startOffset = startOffset;
   }

   // Reads an EBML variable-length integer; cutFirst strips the length marker bit
   public static synchronized int readVint(RandomAccessFile in, boolean cutFirst) throws IOException {
      long begin = in.getFilePointer();
      int firstByte = in.readByte() & 255;
      // The highest set bit of the first byte gives the length (0x80 one byte, 0x40 two, 0x20
      // three, 0x10 four); for example 0x42 0x05 gives 0x205 with cutFirst and 0x4205 without.
      if ((firstByte & 128) != 0) {
         return firstByte - (cutFirst ? 128 : 0);
      } else if ((firstByte & 64) != 0) {
         return (firstByte - (cutFirst ? 64 : 0) << 8) | (in.readByte() & 255);
      } else if ((firstByte & 32) != 0) {
         return (firstByte - (cutFirst ? 32 : 0) << 16) | (in.readByte() & 255) << 8 | (in.readByte() & 255);
      } else if ((firstByte & 16) != 0) {
         return (firstByte - (cutFirst ? 16 : 0) << 24) | (in.readByte() & 255) << 16 | (in.readByte() & 255) << 8 | in.readByte() & 255;
      } else if (firstByte == 1) {
         in.seek(begin);
         long longPosition = in.readLong();
         return (int)(cutFirst ? longPosition & 72057594037927935L : longPosition);
      } else {
         throw new ParseException("Unable to get length from stream. [Byte: 0x" + Integer.toHexString(firstByte) + " @ 0x" + Long.toHexString(begin) + "]");
      }
   }
}
