package app.lorletor.alsavik.mvvm.repository

import billing.BillingKtx
import billing.ProductDetailsResult
import billing.QueryProductDetailsParams

/**
 * Builds the params here, so callers pass an unbuilt builder and can keep adding to it until this
 * call.
 */
suspend fun GooglePayRepository.queryProductDetailsResult(params: QueryProductDetailsParams.Builder): ProductDetailsResult =
    BillingKtx.queryProductDetails(billingClient, params.build())
