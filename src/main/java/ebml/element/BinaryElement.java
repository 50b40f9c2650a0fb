/*
 * Schema for a binary element: type 7, whose payload is raw bytes.
 */
package ebml.element;

public final class BinaryElement extends ChildSchema {
    public BinaryElement(int id) {
        super(id, 7);
    }
}
