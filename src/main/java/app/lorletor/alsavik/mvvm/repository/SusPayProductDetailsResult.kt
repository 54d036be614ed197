package app.lorletor.alsavik.mvvm.repository

import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

/**
 * Same call as queryProductDetails; the caller's params decide the product type.
 */
internal suspend fun GooglePayRepository.querySusPayProductDetails(params: QueryProductDetailsParams.Builder): ProductDetailsResult = billingClient.queryProductDetails(params.build())
