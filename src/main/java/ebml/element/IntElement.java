/*
 * Schema for an integer element, type 2, read by UnsignedElement.
 */
package ebml.element;

public final class IntElement extends ChildSchema {
    public IntElement(int id) {
        super(id, 2);
    }
}
