/*
 * Schema for a block element, type 8, keyed by its id.
 */
package ebml.element;

public final class BlockElement extends ChildSchema {
    public BlockElement(int id) {
        super(id, 8);
    }
}
