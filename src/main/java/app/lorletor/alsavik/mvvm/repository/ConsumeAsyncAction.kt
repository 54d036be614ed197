/*
 * Both network steps run on the IO dispatcher, so callers may start this from the main thread,
 * while onResult runs back in the caller's own context.
 */
package app.lorletor.alsavik.mvvm.repository

import app.lorletor.alsavik.entity.base.BaseResponse
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports the purchase to the backend, then consumes it on Google Play
 * if the backend accepted it.
 */
internal suspend fun consumeAsyncAction(
    repository: GooglePayRepository,
    purchase: Purchase,
    onResult: ((Boolean) -> Unit)?,
) {
    val loadResult = withContext(Dispatchers.IO) { loadConsumeResult(repository, purchase) }
    // The cast throws ClassCastException if loadConsumeResult returns anything other than a
    // BaseResponse.
    val result = loadResult as BaseResponse
    onResult?.invoke(result.isSuccess)
    if (!result.isSuccess) {
        onResult?.invoke(false)
        return
    }
    val consumeParams = ConsumeParams.newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()
    // onResult only reflects the backend reply, because the outcome of consumeAction is never
    // passed to it.
    withContext(Dispatchers.IO) { consumeAction(repository, consumeParams) }
}
