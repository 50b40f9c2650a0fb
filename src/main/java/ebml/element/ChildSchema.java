package ebml.element;

/**
 * Schema of one EBML element: its id and the type its payload is read as (2 int, 3 uint, 4 float
 * or double, 6 string, 7 binary, 8 block, 9 master; the same numbers as Element.kind).
 */
public class ChildSchema {
    public final int id;
    public final int type;

    public ChildSchema(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
