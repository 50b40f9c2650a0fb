/*
 * Schema for a string element, type 6; defaultValue stays null unless set.
 */
package ebml.element;

public final class StringElement extends ChildSchema {
    public String defaultValue;

    public StringElement(int id) {
        super(id, 6);
    }
}
