/*
 * Builds the given query parameters and runs the product-details lookup on the repository's
 * billing client, suspending until the result arrives.
 */
package app.lorletor.alsavik.mvvm.repository

import billing.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import billing.queryProductDetails

internal suspend fun GooglePayRepository.querySusPayProductDetails(params: QueryProductDetailsParams.Builder): ProductDetailsResult = billingClient.queryProductDetails(params.build())
