package app.pool;

import java.util.ArrayList;

public final class ArrayListFactory implements Pools.Factory {
    @Override
    public final Object create() {
        // Each call returns a new empty list, so no instance is shared between calls.
        return new ArrayList<>();
    }
}
