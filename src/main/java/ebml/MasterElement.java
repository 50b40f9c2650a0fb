/*
 * Holds a container element and builds its tree of children by reading the stream against its
 * schema's child table, recursing into nested containers. parseChildren turns each known child id
 * into a typed element and can drop blocks whose track is not requested. It stops early once an
 * element whose id equals targetId has been read, and passes that element up through found. The
 * getters then search the built children list: getChild, getString and getUInt look only at direct
 * children, while the duration, timestamp-scale and seek-entry lookups descend depth-first into
 * nested containers.
 */
package ebml;

import common.DetailsClickListener;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Set;

import parser.ParseException;

import ebml.element.BinaryElement;
import ebml.element.ChildSchema;
import ebml.element.ElementSchema;
import ebml.element.BlockElement;
import ebml.element.FloatOrDoubleElement;
import ebml.element.IntElement;
import ebml.element.UintElement;


public final class MasterElement extends Element {
   public final ArrayList<Element> children;
   /**
    * Set by parseChildren to the first element whose id equals targetId, either here or in a
    * nested container; it is cleared at the start of each parseChildren call.
    */
   public Element found;
   /**
    * Id to stop at; it is copied into each nested container so the search covers the whole
    * subtree.
    */
   public int targetId;
   public final ElementSchema schema;

   public MasterElement(ElementSchema schema, long startOffset) {
      super(9, schema.id, startOffset);
      this.schema = schema;
      this.children = new ArrayList<>();
   }

   @Override
   public final boolean parse(RandomAccessFile in) throws IOException {
      super.parse(in);
      // Only the size header was consumed by super.parse, so the pointer sits at the first child
      // and dataSize bounds the loop.
      return this.parseChildren(in, this.dataSize, null);
   }

   public final boolean parseSelf(RandomAccessFile in, Set<Integer> blockTracks) throws IOException {
      long beforeId = in.getFilePointer();
      int elementId = Element.readVint(in, false);
      // The id is compared with its marker bit kept, the same form that parseChildren uses for
      // child ids; on a mismatch nothing beyond the id has been read.
      if (elementId != this.id) {
         return false;
      } else {
         this.dataSize = Element.readVint(in, true);
         this.dataPosition = in.getFilePointer() - beforeId + this.dataSize;
         return this.parseChildren(in, this.dataSize, blockTracks);
      }
   }

   public final boolean parseChildren(RandomAccessFile in, long len, Set<Integer> blockTracks) throws IOException {
      // Clearing found stops a result from an earlier call from leaking into this one.
      this.found = null;
      // The end is fixed before the loop, so children are read until the pointer reaches the end
      // of this element's data.
      long endPosition = in.getFilePointer() + len;

      while(in.getFilePointer() < endPosition) {
         long beforeId = in.getFilePointer();
         int id = Element.readVint(in, false);
         Element element;
         if (this.schema.childSchemas.containsKey(id)) {
            ChildSchema child = this.schema.childSchemas.get(id);
            // Each case builds the element type that matches the child schema's type code; unset
            // or unknown types throw.
            switch(DetailsClickListener.ordinal(child.type)) {
            case 1:
               element = new UnsignedElement((IntElement)child, beforeId);
               break;
            case 2:
               element = new LongElement((UintElement)child, beforeId);
               break;
            case 3:
               // The element size tells whether it holds a float or a double
               long initial = in.getFilePointer();
               // This peeks at the size so the correct class can be chosen: 4 bytes makes a float
               // element, 8 makes a double, and any other size throws.
               int size = Element.readVint(in, true);
               if (size == 4) {
                  element = new FloatValueElement((FloatOrDoubleElement)child, beforeId);
               } else {
                  if (size != 8) {
                     throw new ParseException("Cannot determine type of float or double for this element");
                  }

                  element = new DoubleValueElement((FloatOrDoubleElement)child, beforeId);
               }

               // The pointer is rewound to the size so that element.parse below reads the size
               // again itself.
               in.seek(initial);
               break;
            case 4:
            default:
               throw new ParseException("Cannot parse unset node");
            case 5:
               element = new StringElement((ebml.element.StringElement)child, beforeId);
               break;
            case 6:
               element = new SeekElement((BinaryElement)child, beforeId);
               break;
            case 7:
               // Skip blocks whose track is not requested
               if (blockTracks != null) {
                  // The block size and track number are read ahead; the track vint is the first
                  // field of the block body.
                  long pos = in.getFilePointer();
                  int blockLen = Element.readVint(in, true);
                  long blockStart = in.getFilePointer();
                  int track = Element.readVint(in, true);
                  boolean skip;
                  if (!blockTracks.contains(track)) {
                     skip = true;
                     // A block for an unrequested track is skipped whole, from the start of its
                     // body past blockLen bytes, and is never added to children.
                     in.seek(blockStart + blockLen);
                  } else {
                     skip = false;
                     // Requested blocks rewind to the size so that SimpleBlock.parse reads the
                     // header from the start.
                     in.seek(pos);
                  }

                  if (skip) {
                     continue;
                  }
               }

               element = new SimpleBlock((BlockElement)child, in, beforeId);
               break;
            case 8:
               MasterElement master = new MasterElement((ElementSchema)child, beforeId);
               master.targetId = this.targetId;
               // Only the size is read here, because the children are parsed by the recursive call
               // with this container's own blockTracks, and a false result aborts the whole parse.
               master.parseHeader(in);
               if (!master.parseChildren(in, master.dataSize, blockTracks)) {
                  return false;
               }

               this.children.add(master);
               // When the target was found inside, parsing stops at once and leaves the pointer
               // inside the nested element; the partly filled container is still kept in children.
               if (master.found != null) {
                  this.found = master.found;
                  return true;
               }
               // The container is already fully handled, so the generic parse-and-add steps below
               // are skipped.
               continue;
            }

            if (!element.parse(in)) {
               return false;
            }

            this.children.add(element);
            // The match ends the scan and leaves the rest of this element unread.
            if (this.targetId == id) {
               this.found = element;
               return true;
            }
         } else {
            // Ids missing from the schema are skipped by their size; only id 0xEC is skipped
            // without a warning.
            if (id != 236) {
               Log.w("EBMLParsing", new StringBuilder("This master does not have id 0x").append(Integer.toHexString(id)).append(" in its schema").toString());
            }

            long skipLen = Element.readVint(in, true);
            in.skipBytes((int)skipLen);
         }
      }

      return true;
   }

   /**
    * Returns the first direct child with the id in read order, or null; nested containers are not
    * searched.
    */
   public final Element getChild(int id) {
      for(int i = 0; i < this.children.size(); ++i) {
         if (this.children.get(i).id == id) {
            return this.children.get(i);
         }
      }

      return null;
   }

   public final String getString(int id) {
      Element element = this.getChild(id);
      // A missing child or one of a different kind gives null instead of a cast error.
      return element != null && element.kind == 6 ? ((StringElement)element).value : null;
   }

   public final int getUInt(int id) {
      Element element = this.getChild(id);
      // A missing child or one of a different kind gives 0, which cannot be told apart from a
      // stored 0.
      return element != null && element.kind == 2 ? ((UnsignedElement)element).value : 0;
   }

   /**
    * Depth-first search for the child with id 0x4489; a nested result of 0 counts as not found, so
    * the search moves on to later siblings.
    */
   public final float getDuration() {
      for(int i = 0; i < this.children.size(); ++i) {
         switch(DetailsClickListener.ordinal(this.children.get(i).kind)) {
         case 3:
            if (this.children.get(i).id == 17545) {
               return ((FloatValueElement)this.children.get(i)).value;
            }
            break;
         case 8:
            float value = ((MasterElement)this.children.get(i)).getDuration();
            if (value != 0.0F) {
               return value;
            }
         }
      }

      return 0.0F;
   }

   /**
    * Depth-first search for id 0x2AD7B1, with 1000000 as the default; because a nested result
    * equal to the default counts as not found, an explicit 1000000 and an absent value give the
    * same answer.
    */
   public final int getTimestampScale() {
      for(int i = 0; i < this.children.size(); ++i) {
         switch(DetailsClickListener.ordinal(this.children.get(i).kind)) {
         case 1:
            if (this.children.get(i).id == 2807729) {
               return ((UnsignedElement)this.children.get(i)).value;
            }
            break;
         case 8:
            int value = ((MasterElement)this.children.get(i)).getTimestampScale();
            if (value != 1000000) {
               return value;
            }
         }
      }

      return 1000000;
   }

   /**
    * Returns the container that directly holds an id 0x53AB child whose value equals seekId,
    * searching children in order and recursing depth-first, or null if there is none.
    */
   public final MasterElement findSeekEntry(int seekId) throws ParseException {
      for(int i = 0; i < this.children.size(); ++i) {
         switch(DetailsClickListener.ordinal(this.children.get(i).kind)) {
         case 0:
            throw new ParseException("Nested element is unset");
         case 1:
            Element child = this.children.get(i);
            if (child.id == 21419) {
               UnsignedElement seekIdElement = (UnsignedElement)child;
               if (seekIdElement.value == seekId) {
                  return this;
               }
            }
            break;
         case 8:
            MasterElement entry = ((MasterElement)this.children.get(i)).findSeekEntry(seekId);
            if (entry != null) {
               return entry;
            }
         }
      }

      return null;
   }

   /**
    * Follows ids from offset one level at a time: with ids {A, B} and offset 0 it returns head's A
    * child's B child, or null if any step is missing. Each intermediate child is cast to
    * MasterElement, so a non-container on the path throws ClassCastException.
    */
   public static Element getChildByPath(MasterElement head, int offset, int... ids) {
      if (offset >= ids.length) {
         return head;
      } else {
         int id = ids[offset];
         Element child = head.getChild(id);
         return child == null ? null : offset + 1 >= ids.length ? child : getChildByPath((MasterElement)child, offset + 1, ids);
      }
   }

   // Reads only the size header, without parsing the children
   private boolean parseHeader(RandomAccessFile in) throws IOException {
      return super.parse(in);
   }
}
