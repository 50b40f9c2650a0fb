/*
 * Schema for an unsigned integer element, type 3, read by LongElement.
 */
package ebml.element;

public final class UintElement extends ChildSchema {
    public UintElement(int id) {
        super(id, 3);
    }
}
