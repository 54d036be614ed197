/*
 * Runs an in-app purchase in three steps: it looks up the product's details through the billing
 * client, asks the server to create an order, then launches the Play billing flow with the current
 * user's id and the order label attached. The lookup and the order call run on Dispatchers.IO,
 * while the flow is launched on the caller's context. onResult gets false if the lookup fails or
 * returns nothing (a non-cancelable dialog is shown first) or if order creation fails; otherwise
 * it gets whether the flow launched.
 */
package app.lorletor.alsavik.mvvm.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.alsavik.masti.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.alsavik.app.mvp.application.MyApplication
import dialog.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GooglePayRepository.processPurchasesFlow(
    productId: String,
    activity: Activity,
    onResult: ((Boolean) -> Unit)?,
    priceId: Long,
    specialPriceId: Int
) {
    val productList = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType("inapp")
            .build()
    )
    val params = QueryProductDetailsParams.newBuilder().apply {
        setProductList(productList)
    }

    val productDetailsResult = withContext(Dispatchers.IO) {
        queryProductDetailsResult(params)
    }
    val productDetails = productDetailsResult.productDetailsList

    val billingResult = productDetailsResult.billingResult

    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
        && !productDetails.isNullOrEmpty()
    ) {
        // Only the first returned product is offered in the billing flow
        val productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails.first())
                    .build()
            )
        // The order is created before launching, so a failed server call ends the purchase without
        // showing any billing UI.
        val result = withContext(Dispatchers.IO) {
            createOrderRequest(productId, priceId, specialPriceId)
        }
        if (!result.isSuccess) {
            onResult?.invoke(false)
            return
        }
        // The profile id carries the order label, or an empty value when the label is null or
        // empty.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
            .setObfuscatedProfileId(result.data?.orderLabel.takeIf { !it.isNullOrEmpty() }
                ?.toString() ?: "")
            .build()
        // onResult reflects only the launch response code, not the final purchase outcome.
        billingClient.launchBillingFlow(activity, billingFlowParams).apply {
            onResult?.invoke(this.responseCode == BillingClient.BillingResponseCode.OK)
        }
    } else {
        // activity must be a FragmentActivity, or this cast throws ClassCastException.
        ConfirmDialog.show(
            (activity as FragmentActivity).supportFragmentManager,
            activity.getString(R.string.a98),
            activity.getString(R.string.a5b),
            cancelable = false,
            listener = ProcessPurchasesNoOpAction()
        )
        onResult?.invoke(false)
    }
}
