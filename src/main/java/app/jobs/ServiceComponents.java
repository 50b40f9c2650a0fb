/*
 * Bundles two supplied objects with three more fetched from Y.g() at construction. Each instance
 * makes those three lookups once and exposes all five as final fields.
 */
package app.jobs;

import com.yandex.metrica.impl.ob.I2;
import com.yandex.metrica.impl.ob.X2;
import com.yandex.metrica.impl.ob.Y;
import com.yandex.metrica.impl.ob.i0;
import com.yandex.metrica.impl.ob.tg;
import com.yandex.metrica.impl.ob.y;

public final class ServiceComponents {
    public final tg storage;
    public final X2 config;
    public final y billingProvider;
    public final I2 systemInfo;
    public final i0 environment;

    public ServiceComponents(tg tg, X2 x2) {
        this.storage = tg;
        this.config = x2;
        this.billingProvider = Y.g().b();
        this.systemInfo = Y.g().k();
        this.environment = Y.g().e();
    }
}
