/*
 * Connection listener that requires a config and a q at construction but keeps only the q, as
 * utilsProvider. The BillingClient argument is not stored.
 */
package billing.setup;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.yandex.metrica.impl.ob.p;
import com.yandex.metrica.impl.ob.q;

import java.util.LinkedHashSet;

import util.StringHelper;

public final class BillingSetupListener implements BillingClientStateListener {

    public final q utilsProvider;

    public BillingSetupListener(p config, BillingClient billingClient, q qVar) {
        // Both checks run before any field is set; billingClient is not checked.
        StringHelper.checkParameterNotNull(config, "config");
        StringHelper.checkParameterNotNull(qVar, "utilsProvider");
        new Handler(Looper.getMainLooper());
        new LinkedHashSet();
        this.utilsProvider = qVar;
    }
}
