/*
 * Turns billing client connection events into a single Boolean for the callback.
 */
package app.lorletor.alsavik.mvvm.repository

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BooleanResultListener(
    private val callback: (Boolean) -> Unit,
) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only response code 0 counts as success, so every other code reports false.
        callback(billingResult.responseCode == 0)
    }

    override fun onBillingServiceDisconnected() {
        callback(false)
    }
}
