/*
 * Wraps an optional BillingClientStateListener so that, once setup succeeds, existing purchases
 * are fetched from the repository and handed to consumePurchase. Each event first goes to the
 * wrapped listener, which may be null.
 */
package app.lorletor.alsavik.mvvm.repository

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class PurchaseQueryListener(
    private val listener: BillingClientStateListener?,
    private val repository: GooglePayRepository,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        // The wrapped listener gets the result for every response code, but the purchase query
        // below only runs when the code is 0.
        listener?.onBillingSetupFinished(result)
        if (result.responseCode == 0) {
            repository.queryPurchases { queryResult, purchases ->
                handlePurchases(repository, queryResult, purchases)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        listener?.onBillingServiceDisconnected()
    }

    companion object {
        /**
         * Because it lives in the companion object, it can be called without a listener instance.
         */
        fun handlePurchases(
            repository: GooglePayRepository,
            queryResult: BillingResult,
            purchases: List<Purchase>,
        ) {
            if (purchases.isEmpty()) {
                return
            }

            // Consume every purchase that is in the purchased state (1).
            purchases.forEach { purchase ->
                if (purchase.purchaseState == 1) {
                    repository.consumePurchase(purchase)
                }
            }
        }
    }
}
