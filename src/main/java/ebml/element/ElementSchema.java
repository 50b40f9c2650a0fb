package ebml.element;

import java.util.Collection;
import java.util.HashMap;

/**
 * Schema of a master element: the child schemas it may hold, by id.
 */
public final class ElementSchema extends ChildSchema {
    public final HashMap<Integer, ChildSchema> childSchemas = new HashMap<>();
    public final Collection<ChildSchema> children = childSchemas.values();

    public ElementSchema(int id) {
        super(id, 9);
    }

    public void addChild(ChildSchema child) {
        childSchemas.put(child.id, child);
    }
}
