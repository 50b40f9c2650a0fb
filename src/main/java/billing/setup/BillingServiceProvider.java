/*
 * Plays the same q and r role as BillingProvider, but validates constructor arguments and hands
 * the stored config to the listener. The config set by a(p) decides whether b() does anything.
 * When it is present, b() builds a BillingClient on the UI executor and starts its connection with
 * a BillingSetupListener carrying that config, the client and this provider. The getters a, c, d,
 * e and f return the worker executor, UI executor, sender, history and settings.
 */
package billing.setup;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.yandex.metrica.impl.ob.p;
import com.yandex.metrica.impl.ob.q;
import com.yandex.metrica.impl.ob.r;
import com.yandex.metrica.impl.ob.s;
import com.yandex.metrica.impl.ob.t;
import com.yandex.metrica.impl.ob.u;
import com.yandex.metrica.impl.ob.v;

import java.util.concurrent.Executor;

import util.StringHelper;

import tasks.GuardedTask;

public final class BillingServiceProvider implements r, q {

    public final Context context;
    public final Executor workerExecutor;
    public final Executor uiExecutor;
    public final t billingInfoSender;
    public final s billingHistory;
    public final v billingSettings;

    public p config;

    public BillingServiceProvider(final Context context, final Executor workerExecutor, final Executor uiExecutor, final u billingInfoStorage,
                                  final t billingInfoSender, final s billingHistory, final v billingSettings) {
        // Five arguments go through checkParameterNotNull. billingHistory and billingSettings are
        // not checked, and billingInfoStorage is checked but not stored.
        StringHelper.checkParameterNotNull(context, "context");
        StringHelper.checkParameterNotNull(workerExecutor, "workerExecutor");
        StringHelper.checkParameterNotNull(uiExecutor, "uiExecutor");
        StringHelper.checkParameterNotNull(billingInfoStorage, "billingInfoStorage");
        StringHelper.checkParameterNotNull(billingInfoSender, "billingInfoSender");
        this.context = context;
        this.workerExecutor = workerExecutor;
        this.uiExecutor = uiExecutor;
        this.billingInfoSender = billingInfoSender;
        this.billingHistory = billingHistory;
        this.billingSettings = billingSettings;
    }

    @Override
    public final Executor a() {
        return this.workerExecutor;
    }

    @Override
    public final synchronized void a(final p config) {
        this.config = config;
    }

    @Override
    public final void b() {
        // Captured as a final local so the queued task uses the config seen at call time; a null
        // config schedules nothing.
        final p config = this.config;
        if (config != null) {
            uiExecutor.execute(new GuardedTask(1) {
                @Override
                public final void runGuarded() {
                    // The client reports purchases to a new PurchaseUpdateListener;
                    // startConnection then receives the config, the client and this provider as q.
                    BillingClient billingClient = BillingClient.newBuilder(BillingServiceProvider.this.context).setListener((PurchasesUpdatedListener) new PurchaseUpdateListener()).enablePendingPurchases().build();
                    StringHelper.checkValueNotNull(billingClient, "BillingClient\n          …                 .build()");
                    billingClient.startConnection((BillingClientStateListener) new BillingSetupListener(config, billingClient, BillingServiceProvider.this));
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
