/*
 * Backs the wallet and recharge screens: it loads the balance, product list, VIP offer, payment
 * channels and records, creates recharge orders, checks payment status and drives Google Play
 * purchases. Each request runs inside launch, waits on withDispatcher, and then publishes its
 * result to one of the LiveData fields while switching page state or the progress indicator.
 * Google purchases go through the shared GooglePayRepository instance, whose listener is added in
 * init and removed in onCleared. Steps are recorded into uiEvent, which setPageName starts and
 * endEvent ends.
 */
package app.lorletor.alsavik.mvvm.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.EventEntity
import app.lorletor.alsavik.entity.UIEventEntity
import app.lorletor.alsavik.entity.VipConfigEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.entity.base.ListResponse
import app.lorletor.alsavik.mvvm.repository.GooglePayRepository
import app.lorletor.alsavik.mvvm.repository.VipRepository
import app.lorletor.alsavik.mvvm.repository.WalletRepository
import app.lorletor.alsavik.util.GoogleAdIdUtils
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.WalletDetailBean
import com.example.common.base.mvvm.PageStateVM
import com.base.common.util.event.Event
import eventbus.EventBus
import com.google.gson.Gson

class WalletVM : PageStateVM() {

    private val mWalletRepository by lazy { WalletRepository() }

    private val mVipRepository by lazy { VipRepository() }

    private val mGooglePayRepository by lazy { GooglePayRepository.getInstance() }

    val walletDetailLiveData = MutableLiveData<DataResponse<WalletDetailBean.DataBean>>()

    val payResultLiveData = MutableLiveData<Boolean>()

    val walletLiveData = MutableLiveData<MyWalletBean.DataBean>()

    val rechargeData = MutableLiveData<RechargeBean.DataBean>()

    val payDataLiveData = MutableLiveData<PayBean.DataBeanX>()

    val payStatusLiveData = MutableLiveData<DataResponse<PayStatusBean.DataBean>>()

    val vipConfigLiveData = MutableLiveData<VipConfigEntity>()

    val vipPriceLiveData = MutableLiveData<RechargeBean.DataBean>()

    val channelListLiveData = MutableLiveData<ListResponse<RechargeBean.ChannelBean>>()

    /**
     * Collects this screen's event log; every method that reports a step appends to it.
     */
    private val uiEvent = UIEventEntity(category = "Pay")

    /**
     * Only purchases in the PURCHASED state are consumed; a null or empty list does nothing, and
     * billingResult is not read. Each consume shows progress and hides it in its own callback, and
     * postValue is used because it is safe from any thread.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener {
            billingResult: BillingResult, list: MutableList<Purchase>? ->
        if(!list.isNullOrEmpty()) {
            for(purchase in list) {
                if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    showProgress()
                    mGooglePayRepository.consumePurchase(purchase){
                        uiEvent.addEvent(EventEntity("purchasesUpdatedListener","Google核销").addResult(it))
                        payResultLiveData.postValue(it)
                        hideProgress()
                    }
                }
            }
        }
    }

    /**
     * The listener is registered here so purchases that finish while this instance is alive reach
     * payResultLiveData.
     */
    init {
        showLoading()
        mGooglePayRepository.addPurchaseListener(purchasesUpdatedListener)
        if(!mGooglePayRepository.isBillingReady()){
            mGooglePayRepository.queryPurchases()
        }
    }

    fun getProductList(){
        launch {
            val result = withDispatcher { mWalletRepository.getProductList() }
            if(result.isSuccess){
                // The list is also kept in the application-wide rechargeItems so other screens can
                // reuse it.
                MyApplication.getInstance().rechargeItems = result.data?.list
                rechargeData.value = result.data
                showContent()
            }else{
                showError()
            }
        }
    }

    fun setPageName(name: String){
        uiEvent.start(name)
    }

    /**
     * The calls run one after another: wallet, product list, then VIP price and config only for
     * non-VIP users.
     */
    fun getWalletData(){
        launch {
            val wallet = withDispatcher { mWalletRepository.getWallet() }
            val productList = withDispatcher { mWalletRepository.getProductList() }
            val uiEventEntity = EventEntity("getWalletData", "获取钱包页面数据")
            if(!MyApplication.getCurrentUser().isVip()){
                //非VIP才查询VIP信息
                val vipPrice = withDispatcher { mVipRepository.getPrice() }
                val vipConfig = withDispatcher { mVipRepository.getConfig() }
                // VIP results are published on their own, even if the wallet or product list later
                // fails.
                if(vipPrice.isSuccess){
                    vipPriceLiveData.value = vipPrice.data
                }
                if(vipConfig.isSuccess){
                    vipConfigLiveData.value = vipConfig.data
                }
                uiEventEntity.addParam("vipPrice",vipPrice.isSuccess)
                uiEventEntity.addParam("vipResult",vipConfig.isSuccess)
            }
            uiEventEntity.addParam("walletResult",wallet.isSuccess)
            uiEventEntity.addParam("productListResult",productList.isSuccess)
            uiEvent.addEvent(uiEventEntity)
            // If either the wallet or the product list fails, neither value is published and
            // showError() is called, even when the other succeeded.
            if(wallet.isSuccess && productList.isSuccess){
                walletLiveData.value = wallet.data
                rechargeData.value = productList.data
                showContent()
            }else{
                showError()
            }
        }
    }

    /**
     * The "recharge" argument is passed as a fixed value. Progress is hidden after either branch,
     * and failure shows the server message as a toast.
     */
    fun getPayList(money: String){
        showProgress()
        launch {
            val result = withDispatcher { mWalletRepository.getPayList(money,"recharge") }
            if(result.isSuccess){
                channelListLiveData.value = result.data
            }else{
                ToastUtils.showShort(result.msg)
            }
            hideProgress()
        }
    }

    /**
     * The callback only logs the outcome and hides progress. A successful payment reaches the UI
     * through purchasesUpdatedListener and payResultLiveData.
     */
    fun startGooglePay(activity: Activity,productId: String, price: Long, stock: Int,rechargeTrace: String){
        showProgress()
        uiEvent.addEvent(EventEntity("startGooglePay","发起Google支付"))
        mGooglePayRepository.processPurchases(activity, productId,price,stock,rechargeTrace ) {
            uiEvent.addEvent(EventEntity("processPurchases","Google支付结果").addResult(it))
            hideProgress()
        }
    }

    fun recordList(offset: Int){
        launch {
            val result = withDispatcher { mWalletRepository.recordList(offset) }
            // The full response is published before the success check, so observers also receive
            // failed pages.
            walletDetailLiveData.value = result
            if(result.isSuccess){
                showContent()
            }else{
                showError()
            }
        }
    }

    fun createOrder(
        priceId: String,
        channelId: String,
        trace: String, specialPriceId: Int
    ){
        // @JvmSuppressWildcards keeps the value type as Any instead of a wildcard in the Java
        // signature, so the map can be passed as a plain Map<String, Object>.
        val params = HashMap<String,@JvmSuppressWildcards Any>()
        params["priceId"] = priceId
        params["channelId"] = channelId
        params["trace"]= trace
        params["deeplink"] = true
        params["specialPriceId"] = specialPriceId
        showProgress()
        launch {
            // googleId is fetched inside the coroutine, so it is added to params just before the
            // request.
            val googleId = GoogleAdIdUtils.getGoogleId()
            params["googleId"] = googleId
            val result = withDispatcher { mWalletRepository.recharge(params) }
            // Serializing params and result for the log is wrapped in a try block, so any
            // exception thrown while logging is ignored. The result is still published.
            try{
                uiEvent.addEvent(EventEntity("recharge","金币充值").addParam("params", Gson().toJson(params))
                    .addData(Gson().toJson(result)).addResult(result.isSuccess))
            }catch (e : Exception){}
            if(result.isSuccess){
                payDataLiveData.value = result.data
            }else{
                ToastUtils.showShort(result.msg)
            }
            hideProgress()
        }
    }

    /**
     * The whole response is posted whether or not it succeeded. Progress and page state are left
     * unchanged.
     */
    fun queryPayStatus(paymentId: String){
        launch {
            val result = withDispatcher { mWalletRepository.getPayStatus(paymentId) }
            uiEvent.addEvent(EventEntity("getPayStatus","支付结果查询").addParam("paymentId",paymentId).addResult(result.isSuccess))
            payStatusLiveData.value = result
        }
    }

    fun reportEvent(event: EventEntity){
        uiEvent.addEvent(event)
    }

    /**
     * On failure nothing is published. On success the new balance is also broadcast as an
     * "update_wallet" event so other listeners can refresh.
     */
    fun refreshWallet(){
        launch{
            val walletBean = withDispatcher { mWalletRepository.getWallet() }
            if(walletBean.isSuccess){
                walletLiveData.value = walletBean.data
                EventBus.post(Event("update_wallet", MyWalletBean().apply { data = walletBean.data }))
            }
        }
    }

    /**
     * Removing the listener stops the shared repository from calling back into this cleared
     * instance.
     */
    override fun onCleared() {
        super.onCleared()
        mGooglePayRepository.removePurchaseListener(purchasesUpdatedListener)
    }

    /**
     * Closes the uiEvent log that setPageName started.
     */
    fun endEvent(){
        uiEvent.end()
    }
}
