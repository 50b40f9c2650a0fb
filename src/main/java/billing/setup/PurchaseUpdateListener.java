/*
 * Purchase-update listener with no members; BillingServiceProvider registers one for each client
 * it builds.
 */
package billing.setup;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
}
