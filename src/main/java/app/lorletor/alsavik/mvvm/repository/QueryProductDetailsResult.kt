/*
 * Builds the query params and runs the product-details query on the repository's billing client,
 * returning both the response code and the product list.
 */
package app.lorletor.alsavik.mvvm.repository

import billing.ProductDetailsResult
import billing.queryProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

suspend fun GooglePayRepository.queryProductDetailsResult(params: QueryProductDetailsParams.Builder): ProductDetailsResult =
    billingClient.queryProductDetails(params.build())

/**
 * Runs the same query as queryProductDetailsResult, but is visible only within the module.
 */
internal suspend fun GooglePayRepository.queryProductDetails(params: QueryProductDetailsParams.Builder): ProductDetailsResult = billingClient.queryProductDetails(params.build())
