/*
 * Runs a product details query through the repository's productDetailsParams and suspends until
 * the result comes back.
 */
package app.lorletor.alsavik.mvvm.repository

import billing.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import billing.queryProductDetails

internal suspend fun fetchProductDetails(
    repository: GooglePayRepository,
    params: QueryProductDetailsParams.Builder,
): ProductDetailsResult {
    // The builder is built only here, so callers can keep adding products to it until this call.
    val paramsValue = params.build()
    return repository.productDetailsParams.queryProductDetails(paramsValue)
}
