/*
 * Glide pool factory that makes a new, empty ArrayList each time it is called.
 */
package app.pool;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;

public final class ArrayListFactory implements FactoryPools.Factory {
    @Override
    public final Object create() {
        return new ArrayList<>();
    }
}
