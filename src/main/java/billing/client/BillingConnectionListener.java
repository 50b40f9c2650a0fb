/*
 * Connection-state listener for a BillingClient that keeps the worker executor, the UI executor
 * and the q passed in. BillingProvider.b creates one for each connection it starts.
 */
package billing.client;

import com.android.billingclient.api.BillingClientStateListener;
import com.yandex.metrica.impl.ob.q;

import java.util.concurrent.Executor;

public final class BillingConnectionListener implements BillingClientStateListener {
  public final Executor workerExecutor;
  public final Executor uiExecutor;
  public final q utilsProvider;

  public BillingConnectionListener(Executor workerExecutor, Executor uiExecutor, q utilsProvider) {
    this.workerExecutor = workerExecutor;
    this.uiExecutor = uiExecutor;
    this.utilsProvider = utilsProvider;
  }
}
