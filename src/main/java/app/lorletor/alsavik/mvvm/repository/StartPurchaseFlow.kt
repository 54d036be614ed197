/*
 * Runs an in-app purchase in three steps. First it queries the product's details, then asks the
 * wallet service to create an order, and finally launches the billing flow tagged with the current
 * user id and that order id. The lookup and the order call run on the IO dispatcher, while the
 * dialog and the launch run on the caller's context, which must be able to show UI. If onResult is
 * given, it gets false on any failure; otherwise it gets whether the billing flow launched with an
 * OK code.
 */
package app.lorletor.alsavik.mvvm.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.CreateOrderEntity
import app.lorletor.alsavik.entity.base.DataResponse
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import billing.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.alsavik.app.mvp.application.MyApplication
import dialog.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GooglePayRepository.startPurchaseFlow(
    productId: String,
    activity: Activity,
    onResult: ((Boolean) -> Unit)? = null
) {
    val productList: List<QueryProductDetailsParams.Product> = listOf(
        QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()
    )
    val params: QueryProductDetailsParams.Builder = QueryProductDetailsParams.newBuilder().setProductList(productList)

    val productDetailsResult: ProductDetailsResult = withContext(Dispatchers.IO) {
        queryProductDetails(params)
    }

    // When the product can't be found, an error dialog is shown before false is reported. The
    // activity must be a FragmentActivity, or the cast throws.
    if (productDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK || productDetailsResult.productDetailsList.isNullOrEmpty()) {
        ConfirmDialog.Factory.showWithText(
            (activity as FragmentActivity).supportFragmentManager,
            activity.getString(R.string.a98),
            activity.getString(R.string.a5b),
            false
        ) { }
        onResult?.invoke(false)
        return
    }

    // Only the first returned product is used, and the check above ensures the list is non-empty,
    // so the !! cannot fail here.
    val productDetailsParamsList = listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetailsResult.productDetailsList!!.first()).build()
    )

    val response: DataResponse<CreateOrderEntity> = withContext(Dispatchers.IO) {
        mWalletService.createOrder(productId)
    }

    if (response.isSuccess) {
        // A successful response with no data gives an empty order id instead of stopping the
        // purchase.
        val orderId: String = response.data?.orderId.orEmpty()
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId("${MyApplication.currentUser.id}")
            .setObfuscatedProfileId(orderId)
            .build()
        val responseCode: Int = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
        // True only means the billing screen launched, not that the purchase completed.
        onResult?.invoke(responseCode == BillingClient.BillingResponseCode.OK)
    } else {
        onResult?.invoke(false)
    }
}
