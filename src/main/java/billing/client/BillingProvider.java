/*
 * Implements q and r by exposing stored executors and billing collaborators through one-letter
 * getters, and starts a BillingClient connection when b() is called. The config set through a(p)
 * gates b(): with no config, nothing happens. Otherwise, client creation and startConnection run
 * on the UI executor. The provider passes itself as the q of the new BillingConnectionListener.
 */
package billing.client;

import wrappers.BillingClientWrapper;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.yandex.metrica.impl.ob.p;
import com.yandex.metrica.impl.ob.q;
import com.yandex.metrica.impl.ob.r;
import com.yandex.metrica.impl.ob.s;
import com.yandex.metrica.impl.ob.t;
import com.yandex.metrica.impl.ob.v;

import java.util.concurrent.Executor;

import tasks.GuardedTask;

public final class BillingProvider implements q, r {
    public final Context context;
    /**
     * Null until a(p) runs; b() only checks that it is present and does not pass it on.
     */
    public p config;

    public final Executor workerExecutor;

    public final Executor uiExecutor;

    public final s billingHistory;
    public final v billingSettings;

    public final t billingInfoSender;

    public BillingProvider(Context context, Executor workerExecutor, Executor uiExecutor, s billingHistory, v billingSettings, t billingInfoSender) {
        this.context = context;
        this.workerExecutor = workerExecutor;
        this.uiExecutor = uiExecutor;
        this.billingHistory = billingHistory;
        this.billingSettings = billingSettings;
        this.billingInfoSender = billingInfoSender;
    }

    @Override
    public final Executor a() {
        return this.workerExecutor;
    }

    @Override
    public final synchronized void a(p p0) {
        this.config = p0;
    }

    @Override
    public final void b() {
        // Read once into a local so the null check and the decision to schedule see the same
        // value.
        p config = this.config;
        if (config != null) {
            this.uiExecutor.execute(new GuardedTask(1) {
                @Override
                public final void runGuarded() {
                    // Builds the client with PurchaseListener and pending purchases enabled.
                    // build() must come before startConnection, which receives both executors and
                    // this provider.
                    BillingClient build = BillingClient.newBuilder(BillingProvider.this.context).setListener(new PurchaseListener()).enablePendingPurchases().build();
                    BillingProvider provider = BillingProvider.this;
                    Executor workerExecutor = provider.workerExecutor;
                    Executor uiExecutor = provider.uiExecutor;
                    new BillingClientWrapper(build);
                    build.startConnection(new BillingConnectionListener(workerExecutor, uiExecutor, provider));
                }
            });
        }
    }

    @Override
    public final Executor c() {
        return this.uiExecutor;
    }

    @Override
    public final t d() {
        return this.billingInfoSender;
    }

    @Override
    public final s e() {
        return this.billingHistory;
    }

    @Override
    public final v f() {
        return this.billingSettings;
    }
}
