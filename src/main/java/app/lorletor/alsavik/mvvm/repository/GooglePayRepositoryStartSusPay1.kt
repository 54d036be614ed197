/*
 * Starts a Google Play subscription purchase for one product. It queries that product's details,
 * picks the offer token whose base plan matches iapPlanId, asks the repository to create an order,
 * then launches the billing flow with the user id and order id attached. The steps run in that
 * order, and any failure ends the chain early with false sent to onResult.
 */
package app.lorletor.alsavik.mvvm.repository

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.alsavik.masti.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import billing.queryProductDetails
import com.alsavik.app.mvp.application.MyApplication
import dialog.ConfirmDialogFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 拉起订阅：查询订阅商品详情并创建订单后调起 Google Play 购买流程，结果通过 [onResult] 回调 */
internal suspend fun startSusPay1(
    repository: GooglePayRepository,
    productId: String,
    iapPlanId: String,
    activity: Activity,
    onResult: ((Boolean) -> Unit)?,
) {
    val subsProduct = listOf(
        QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
    )
    val subsQueryParams = QueryProductDetailsParams.newBuilder()
    subsQueryParams.setProductList(subsProduct)
    // The details query runs on the IO dispatcher, and this function suspends until it returns.
    val subsDetailsResult = withContext(Dispatchers.IO) {
        repository.billingClient.queryProductDetails(subsQueryParams.build())
    }

    val billingResult = subsDetailsResult.billingResult
    val productDetailsList = subsDetailsResult.productDetailsList

    // A non-OK response code and a null or empty list both count as failure: a dialog is shown,
    // false is reported, and no order is created.
    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || productDetailsList.isNullOrEmpty()) {
        // Requires the activity to be a FragmentActivity, or this cast throws a
        // ClassCastException.
        ConfirmDialogFactory.showWithText(
            (activity as FragmentActivity).supportFragmentManager,
            activity.getString(R.string.a98),
            activity.getString(R.string.a5b),
            false,
            {}
        )
        onResult?.invoke(false)
    } else {
        // Only the first returned product is used.
        val productDetails = productDetailsList.first()
        val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
        var offerToken: String? = null
        if (subscriptionOfferDetails != null) {
            // The first offer whose basePlanId equals iapPlanId wins; a null basePlanId never
            // matches, and offerToken stays null if nothing matches.
            for (i in subscriptionOfferDetails.indices) {
                if (subscriptionOfferDetails[i]?.basePlanId.equals(iapPlanId)) {
                    offerToken = subscriptionOfferDetails[i]?.offerToken
                    break
                }
            }
        }
        val pm = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        // Without a matching, non-empty token, the params are built with no offer token set.
        if (!offerToken.isNullOrEmpty()) {
            pm.setOfferToken(offerToken)
        }
        val productParams = listOf(pm.build())
        // If order creation fails, false is reported and the billing flow is never launched.
        val createOrderResultData = withContext(Dispatchers.IO) {
            repository.createOrder(productId)
        }
        val isSuccess = createOrderResultData.isSuccess
        val data = createOrderResultData.data
        if (!isSuccess) {
            onResult?.invoke(false)
        } else {
            val orderId = data?.orderId
            // A null or empty order id is sent as an empty profile id.
            val tempOrderId = if (!orderId.isNullOrEmpty()) orderId else ""
            val build = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(MyApplication.getCurrentUser().id.toString())
                .setProductDetailsParamsList(productParams)
                .setObfuscatedProfileId(tempOrderId)
                .build()
            // Code 0 is BillingResponseCode.OK, so true means the purchase screen launched, not
            // that the purchase completed.
            val previousOrderId = repository.billingClient.launchBillingFlow(activity, build).responseCode == 0
            onResult?.invoke(previousOrderId)
        }
    }
}
