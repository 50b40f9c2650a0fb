/*
 * Glide pool resetter that clears the given object, which must be a List.
 */
package app.pool;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter {
    @Override
    public final void reset(final Object object) {
        ((List) object).clear();
    }
}
