/*
 * Records where a block's frame data sits in the file. parse reads the track number, timecode and
 * flags, stores the frame data's offset and length, and skips past the data. readBytes later seeks
 * back to load the data and then restores the shared file pointer.
 */
package ebml;

import java.io.IOException;
import java.io.RandomAccessFile;

import parser.ParseException;

import ebml.element.BlockElement;

public final class SimpleBlock extends Element {
   public int trackNumber;
   public int timecode;
   public long dataOffset;
   public int dataSize2;
   /**
    * Kept so that readBytes can reach the data after parsing has moved on.
    */
   public final RandomAccessFile file;

   public SimpleBlock(BlockElement schema, RandomAccessFile in, long startOffset) {
      super(8, schema.id, startOffset);
      this.file = in;
      this.trackNumber = 0;
      this.timecode = 0;
   }

   @Override
   public final boolean parse(RandomAccessFile in) throws IOException {
      super.parse(in);
      long start = in.getFilePointer();
      this.trackNumber = Element.readVint(in, true);
      // The timecode is a signed 16-bit value.
      this.timecode = in.readShort();
      int flags = in.readByte();
      if (flags >= 5) {
         throw new ParseException("Parsing block entries with flags above 5 is not implemented yet");
      } else {
         // Remember where the frame data starts and skip over it for now
         this.dataOffset = in.getFilePointer();
         // The frame size is the block size minus the track, timecode and flag bytes already read:
         // a 100-byte block with a 1-byte track number gives 100 - 4 = 96.
         long frameSize = this.dataSize - (this.dataOffset - start);
         if (frameSize < 0L || frameSize > in.length() - this.dataOffset) {
            throw new ParseException("Block size exceeds the available data");
         }

         this.dataSize2 = (int)frameSize;
         in.skipBytes(this.dataSize2);
         return true;
      }
   }

   public final byte[] readBytes() throws IOException {
      // Locking the file and restoring its pointer in finally means a read does not move the
      // position that other code is using.
      synchronized(this.file) {
         byte[] bytes;
         long before = this.file.getFilePointer();

         try {
            this.file.seek(this.dataOffset);
            bytes = new byte[this.dataSize2];
            this.file.read(bytes);
         } finally {
            this.file.seek(before);
         }

         return bytes;
      }
   }
}
