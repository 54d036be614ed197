/*
 * Wraps one Play Billing client for one-time in-app products and passes its results to registered
 * listeners. Calls that need the client check whether it is ready; if not, they start a
 * connection, call themselves again once setup reports OK, and report failure otherwise. Product
 * lookups, purchase launches and consumption run as coroutines on the main dispatcher through
 * suspending billing helpers. Purchase updates from the client, and by default those restored by
 * queryPurchases, pass through handlePurchasesUpdated to every registered
 * PurchasesUpdatedListener.
 */
package app.lorletor.alsavik.mvvm.repository

import android.app.Activity
import api.VipService
import api.WalletService
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import billing.ConsumeResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import billing.consumePurchase
import billing.queryProductDetails
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.alsavik.app.mvp.application.MyApplication
import app.lorletor.alsavik.entity.base.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A singleton: the private constructor means instances come only from getInstance, so the billing
 * client and listener lists are shared by all callers.
 */
class GooglePayRepository private constructor() : RetrofitRepository() {

    // 当前gp服务的保持的活跃监听器
    internal val productDetailsListeners = ArrayList<ProductDetailsListener>()   // 检索产品的监听器
    /**
     * Filled by addPurchaseListener without duplicates and walked by handlePurchasesUpdated for
     * every purchase update, whether from the client or from queryPurchases.
     */
    private val purchaseListeners = ArrayList<PurchasesUpdatedListener>()       // 当前谷歌服务的支付监听器


    companion object {
        // Stays null until the first getInstance call builds the repository, which also builds the
        // billing client.
        private var instance: GooglePayRepository? = null

        /**
         * 获取当前支付的仓库
         */
        fun getInstance(): GooglePayRepository {
            // The outer check skips the lock once the instance exists; the inner check inside the
            // lock stops two threads that both saw null from each building one.
            if (instance == null) {
                synchronized(GooglePayRepository::class.java) { if (instance == null) instance = GooglePayRepository() }
            }
            return instance!!
        }

        /**
         * 处理支付结果
         *
         * @param billingResult 结果
         * @param purchases 购买列表
         */
        private fun handlePurchasesUpdated(control: GooglePayRepository, billingResult: BillingResult, purchases: List<Purchase>?) {
            // Each listener gets the same result and list in registration order; with no listeners
            // the update is dropped.
            if (control.purchaseListeners.isNotEmpty()) {
                for (listener in control.purchaseListeners) listener.onPurchasesUpdated(billingResult, purchases)
            }
        }
    }

    /**
     * 检索产品处理结果
     */
    interface ProductDetailsListener {
        /**
         * 结果
         *
         * @param productDetails 结果
         */
        fun onProductDetailsResponse(productDetails: List<ProductDetails>?)
    }

    // 导入所有服务
    internal val mWalletService: WalletService by lazy { createService(WalletService::class.java) }               // 钱包服务
    /**
     * Built on first use from createService in RetrofitRepository; purchaseResult uses it to
     * report purchases to the server.
     */
    internal val mVipService: VipService by lazy { createService(VipService::class.java) }                        // vip服务
    /**
     * SupervisorJob keeps a failed coroutine from cancelling the others, and Dispatchers.Main
     * means listeners and onResult callbacks run on the main thread.
     */
    private val scope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }            // 作用域协程

    // 支付参数
    private val productDetailsParams: PendingPurchasesParams = PendingPurchasesParams.newBuilder()
        .enableOneTimeProducts().build()
    /**
     * Created with the repository using the application context, so it does not hold an Activity;
     * its listener sends every purchase update to handlePurchasesUpdated with this repository.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(MyApplication.getInstance())
        .setListener { billingResult: BillingResult, purchases: List<Purchase>? -> handlePurchasesUpdated(this, billingResult, purchases) }
        .enablePendingPurchases(productDetailsParams).build()

    /**
     * 移除检索产品的监听
     *
     * @param listener 监听器
     */
    fun removeProductDetailsListener(listener: ProductDetailsListener) {
        // Removing a listener that was never added changes nothing.
        productDetailsListeners.remove(listener)
    }

    /**
     * 获取当前价格
     *
     * @param productId 产品id
     */
    fun queryProductDetails(productId: String) {
        // 已经初始化可以使用支付
        if (isBillingReady()) {
            // Runs the suspending product lookup without blocking the caller; the result reaches
            // listeners later, not as a return value.
            scope.launch {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(ProductType.INAPP)
                    .build()
                val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                val detailsResult = billingClient.queryProductDetails(params)
                // All listeners get the same list, which may be null or empty when the product id
                // is not found.
                productDetailsListeners.forEach { it.onProductDetailsResponse(detailsResult.productDetailsList) }
            }
        } else {
            // On success the method calls itself again, and the client should then be ready; on
            // failure every listener gets null so waiting screens can stop.
            ensureBillingConnected { success ->
                if (success) {
                    queryProductDetails(productId)
                } else {
                    // 通知回调连接失败
                    productDetailsListeners.forEach { it.onProductDetailsResponse(null) }
                }
            }
        }
    }

    /**
     * 连接到谷歌支付
     */
    fun connect(listener: BillingClientStateListener? = null) {
        // Unlike ensureBillingConnected, this forwards the raw setup and disconnect callbacks;
        // with a null listener the connection starts and nothing is told of the outcome.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                listener?.onBillingSetupFinished(billingResult)
            }

            override fun onBillingServiceDisconnected() {
                listener?.onBillingServiceDisconnected()
            }
        })
    }

    /**
     * 添加支付的监听
     *
     * @param listener 监听器
     */
    fun addPurchaseListener(listener: PurchasesUpdatedListener) {
        // The contains check uses equals, so adding the same listener twice does not double its
        // notifications.
        if (!purchaseListeners.contains(listener)) purchaseListeners.add(listener)
    }

    /**
     * 支付这个物品
     *
     * @param productId 产品
     * @param rechargeTrace
     * @param onResult
     */
    fun processPurchases(activity: Activity, productId: String, priceId: Long, specialPriceId: Int, rechargeTrace: String, onResult: ((Boolean) -> Unit)?) {
        // 已经初始化可以使用支付
        if (isBillingReady()) {
            // Looks the product up before each purchase because the billing flow needs a fresh
            // ProductDetails object.
            scope.launch {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(ProductType.INAPP)
                    .build()
                val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                // A null or empty details list ends the call with false and no purchase screen.
                val productDetails = billingClient.queryProductDetails(params).productDetailsList?.firstOrNull()
                if (productDetails == null) {
                    onResult?.invoke(false)
                    return@launch
                }
                // priceId and specialPriceId are sent as strings in the account and profile id
                // fields, so priceId 42 becomes "42" and comes back on the resulting Purchase.
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                    )
                    .setObfuscatedAccountId(priceId.toString())
                    .setObfuscatedProfileId(specialPriceId.toString())
                    .build()
                val launchResult = billingClient.launchBillingFlow(activity, flowParams)
                // True only means the purchase screen opened; the real outcome arrives later
                // through the client listener and handlePurchasesUpdated.
                onResult?.invoke(launchResult.responseCode == BillingResponseCode.OK)
            }
        } else ensureBillingConnected { success: Boolean ->
            if (success) processPurchases(activity, productId, priceId, specialPriceId, rechargeTrace, onResult) else onResult?.invoke(false)
        }
    }

    /**
     * 添加当前的支付项目的监听
     *
     * @param listener 当前获取产品的监听
     */
    fun addProductDetailsListener(listener: ProductDetailsListener) {
        if (!productDetailsListeners.contains(listener)) productDetailsListeners.add(listener)
    }

    /**
     * 创建支付的服务开启链接
     *
     * @param acknowledgeListener 连接状态
     */
    fun ensureBillingConnected(acknowledgeListener: (Boolean) -> Unit = {}) {
        // Each call starts a new connection attempt; the lambda gets true only for an OK setup
        // response, and false on any other code or on disconnect.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                acknowledgeListener.invoke(billingResult.responseCode == BillingResponseCode.OK)
            }

            override fun onBillingServiceDisconnected() {
                acknowledgeListener.invoke(false)
            }
        })
    }

    /**
     * 恢复数据当前自己本地已支付的本地缓存
     *
     * @param listener 响应
     */
    fun queryPurchases(listener: PurchasesResponseListener = PurchasesResponseListener { result, list -> handlePurchasesUpdated(this, result, list) }) {
        // When the client is not ready this does nothing and the listener is never called.
        if (isBillingReady()) {
            val params = QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
            billingClient.queryPurchasesAsync(params, listener)
        }
    }

    /**
     * 移除当前的支付监听接口
     *
     * @param listener 监听器
     */
    fun removePurchaseListener(listener: PurchasesUpdatedListener) {
        purchaseListeners.remove(listener)
    }

    /**
     * 支付服务是否已就绪
     */
    fun isBillingReady(): Boolean {
        // Reflects the client's live connection state, so it can turn false after a disconnect.
        return billingClient.isReady
    }

    /**
     * 购买这个产品
     *
     * @param productId
     * @param rechargeTrace
     * @param onResult
     */
    fun processPurchases(activity: Activity, productId: String, rechargeTrace: String, onResult: ((Boolean) -> Unit)?) {
        // 已经初始化可以使用支付
        if (isBillingReady()) {
            // Same flow as the other overload, but without the account and profile ids on the
            // billing request.
            scope.launch {
                val product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(ProductType.INAPP)
                    .build()
                val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
                val productDetails = billingClient.queryProductDetails(params).productDetailsList?.firstOrNull()
                if (productDetails == null) {
                    onResult?.invoke(false)
                    return@launch
                }
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
                    )
                    .build()
                val launchResult = billingClient.launchBillingFlow(activity, flowParams)
                onResult?.invoke(launchResult.responseCode == BillingResponseCode.OK)
            }
        } else {
            ensureBillingConnected { success ->
                if (success) {
                    processPurchases(activity, productId, rechargeTrace, onResult)
                } else {
                    onResult?.invoke(false)
                }
            }
        }
    }

    /**
     * 消耗当前商品
     *
     * @param purchase 支付产品
     * @param acknowledgeListener 消耗监听
     */
    fun consumePurchase(purchase: Purchase, acknowledgeListener: ((Boolean) -> Unit)? = null) {
        // Reports the purchase to the server first, then consumes it with the client so a one-time
        // product can be bought again.
        scope.launch {
            // The server reply is not checked; consumption goes ahead whether reporting succeeded
            // or failed.
            purchaseResult(purchase)
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            val consumed = consumeResult(consumeParams)
            // The listener gets true only when the client returns OK for the consume call.
            acknowledgeListener?.invoke(consumed.billingResult.responseCode == BillingResponseCode.OK)
        }
    }

    /**
     * 消耗当前的结果
     *
     * @param consumeParams 确认
     */
    private suspend fun consumeResult(consumeParams: ConsumeParams): ConsumeResult {
        // Suspends until the billing client finishes consuming and returns both the result and the
        // token.
        return billingClient.consumePurchase(consumeParams)
    }

    /**
     * 支付结果
     *
     * @param purchase 消耗这个商品
     */
    private suspend fun purchaseResult(purchase: Purchase): BaseResponse {
        // Any exception, including from first() on an empty product list, is caught and wrapped in
        // BaseResponse instead of stopping the consume coroutine.
        return try {
            val purchaseToken = purchase.purchaseToken
            // Only the first product is reported, which fits the single-product purchases built by
            // processPurchases.
            val productId = purchase.products.first()
            mWalletService.consumeProduct(purchaseToken, productId)
        } catch (e: Exception) {
            BaseResponse(e)
        }
    }

}
