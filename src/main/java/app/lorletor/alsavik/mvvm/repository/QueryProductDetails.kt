/*
 * Looks up one in-app product by id and reports the outcome to every registered product-details
 * listener. The lookup runs on the IO dispatcher, and the listeners are then called on the
 * caller's coroutine context. Nothing is returned, so listeners are the only way to see the
 * result.
 */
package app.lorletor.alsavik.mvvm.repository

import com.android.billingclient.api.BillingClient
import billing.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GooglePayRepository.queryProductDetails(productId: String) {
        val productList: List<QueryProductDetailsParams.Product> = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val params: QueryProductDetailsParams.Builder =
            QueryProductDetailsParams.newBuilder().setProductList(productList)

        val productDetailsResult: ProductDetailsResult = withContext(Dispatchers.IO) {
            queryProductDetails(params)
        }

        // Success needs both an OK response code and at least one product, so an OK code with a
        // null or empty list still counts as a failure.
        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            !productDetailsResult.productDetailsList.isNullOrEmpty()
        ) {
            productDetailsListeners.forEach {
                it.onProductDetailsResponse(productDetailsResult.productDetailsList)
            }
        } else {
            // On any failure listeners get null, so they cannot tell a billing error from a
            // missing product.
            productDetailsListeners.forEach {
                it.onProductDetailsResponse(null)
            }
        }
    }
