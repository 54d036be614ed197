package app.lorletor.alsavik.mvvm.repository

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

/**
 * Takes the builder unbuilt and builds it here, so callers share one suspend entry point into the
 * billing client.
 */
internal suspend fun GooglePayRepository.queryProductDetails(params: QueryProductDetailsParams.Builder): ProductDetailsResult = billingClient.queryProductDetails(params.build())
