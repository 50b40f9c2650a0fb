/*
 * Schema for a float element, type 4, with a four- or eight-byte payload.
 */
package ebml.element;

public final class FloatOrDoubleElement extends ChildSchema {
    public FloatOrDoubleElement(int id) {
        super(id, 4);
    }
}
