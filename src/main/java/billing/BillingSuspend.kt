/*
 * Two result holders and two suspend extensions on BillingClient. The extensions wrap its
 * asynchronous product-details query and its consume call, suspending until the callback delivers
 * the result together with the list or the token.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspend forms of the Play Billing client's callback calls (the library's Kotlin extensions are
 * not among this build's dependencies): each resumes with the client's answer.
 */
class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

/**
 * purchaseToken is the token that consumeAsync's listener passes back.
 */
class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/**
 * The coroutine is resumed only while it is still active, so a callback that arrives after
 * cancellation is dropped.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCancellableCoroutine { cont ->
        queryProductDetailsAsync(params) { result, list -> if (cont.isActive) cont.resume(ProductDetailsResult(result, list)) }
    }

/**
 * This uses the same guard as the product query, so a cancelled caller is never resumed.
 */
suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    suspendCancellableCoroutine { cont ->
        consumeAsync(params) { result, token -> if (cont.isActive) cont.resume(ConsumeResult(result, token)) }
    }
