/*
 * Backs a VIP purchase screen. It loads prices and VIP config, lists payment channels for an
 * amount, places orders, checks payment status and runs Google Play purchases, publishing each
 * result through the LiveData fields. Server calls run in launch with withDispatcher, and the
 * PageStateVM helpers switch page state and the progress indicator around them. A Google purchase
 * is started by startGooglePay, but its outcome arrives separately through purchaseListener, which
 * init registers and onCleared removes. Steps are logged on one UIEventEntity, whose timing
 * startUiEvent and endUiEvent bracket.
 */
package app.lorletor.alsavik.mvvm.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.lorletor.alsavik.entity.EventEntity
import app.lorletor.alsavik.entity.UIEventEntity
import app.lorletor.alsavik.entity.VipConfigEntity
import app.lorletor.alsavik.entity.base.ListResponse
import app.lorletor.alsavik.mvvm.repository.GooglePayRepository
import app.lorletor.alsavik.mvvm.repository.UserRepository
import app.lorletor.alsavik.mvvm.repository.VipRepository
import app.lorletor.alsavik.mvvm.repository.WalletRepository
import com.android.billingclient.api.PurchasesUpdatedListener
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.example.common.base.mvvm.PageStateVM

class VipVM : PageStateVM() {
    private val vipRepository by lazy { VipRepository() }
    private val walletRepository by lazy { WalletRepository() }
    private val userRepository by lazy { UserRepository() }

    /**
     * Obtained through getInstance rather than built here, which is why the listener added in init
     * is removed again in onCleared.
     */
    private val googlePayRepository by lazy { GooglePayRepository.getInstance() }

    val rechargeData = MutableLiveData<RechargeBean.DataBean>()
    val payResult = MutableLiveData<Boolean>()
    val payData = MutableLiveData<PayBean.DataBeanX>()
    val payStatusData = MutableLiveData<PayStatusBean.DataBean>()
    val vipConfigData = MutableLiveData<VipConfigEntity>()
    val channelListData = MutableLiveData<ListResponse<RechargeBean.ChannelBean>>()

    private val uiEvent = UIEventEntity(category = "Pay")

    /**
     * billingResult is never read, so only the purchases list decides the outcome. A null or empty
     * list does nothing.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                // Only purchases whose state equals 1 are consumed. Any other state is skipped
                // without posting payResult.
                if (purchase.getPurchaseState() == 1) {
                    // Progress is shown once per qualifying purchase, and each consume callback
                    // hides it again.
                    showProgress()
                    googlePayRepository.consumePurchase(
                        purchase
                    ) { success ->
                        uiEvent.addEvent(
                            EventEntity("purchasesUpdatedListener", "Google核销")
                                .addResult(success)
                        )
                        if (success) {
                            // The user refresh runs in its own coroutine, so payResult is posted
                            // without waiting for it to finish.
                            launch {
                                withDispatcher {
                                    userRepository.getUser()
                                }
                            }
                        }
                        // postValue is used because this runs inside a callback, and postValue can
                        // be called from any thread.
                        payResult.postValue(success)
                        hideProgress()
                    }
                }
            }
        }
    }

    init {
        // The page stays in the loading state until fetchPrice calls showContent or showError.
        showLoading()
        googlePayRepository.addPurchaseListener(purchaseListener)
        // A billing connection is requested only when the repository is not already ready. The
        // listener is registered before this, either way.
        if (!googlePayRepository.isBillingReady()) {
            googlePayRepository.ensureBillingConnected()
        }
    }

    fun fetchVipConfig() {
        launch {
            val result = withDispatcher {
                vipRepository.getConfig()
            }
            // On failure, vipConfigData keeps its previous value and the user gets no message.
            if (result.isSuccess) {
                vipConfigData.value = result.data
            }
        }
    }

    fun fetchPrice() {
        launch {
            // The price and config requests run one after the other, not in parallel.
            val dataResponse = withDispatcher { vipRepository.getPrice() }
            val vipResult = withDispatcher {
                vipRepository.getConfig()
            }
            uiEvent.addEvent(
                EventEntity("getPrice", "获取VIP价格")
                    .addParam("dataResponse", dataResponse.isSuccess)
                    .addParam("vipResult", vipResult.isSuccess)
            )
            // Only the price result decides between content and error. The config's success is
            // logged but never checked, so vipConfigData is set from vipResult.data even if that
            // call failed.
            if (dataResponse.isSuccess) {
                showContent()
                vipConfigData.value = vipResult.data
                rechargeData.value = dataResponse.data
            } else {
                showError()
            }

        }
    }

    fun fetchPayList(money: String) {
        showProgress()
        launch {
            val dataResponse = withDispatcher {
                // The amount is sent with the fixed value "vip".
                walletRepository.getPayList(money, "vip")
            }
            if (dataResponse.isSuccess) {
                channelListData.value = dataResponse.data
            } else {
                ToastUtils.showShort(dataResponse.msg)
            }
            // Reached on both branches, so progress always closes once the request returns.
            hideProgress()
        }
    }

    fun startUiEvent(name: String) {
        uiEvent.start(name)
    }

    fun endUiEvent() {
        uiEvent.end()
    }

    fun fetchPayStatus(paymentId: String) {
        showProgress()
        launch {
            val dataResponse = withDispatcher {
                walletRepository.getPayStatus(paymentId)
            }
            if (dataResponse.isSuccess) {
                // A status with success == true reloads the user first, so payStatusData is
                // published only after that reload completes.
                if (dataResponse.data?.success == true) {
                    val userInfoResult = withDispatcher {
                        userRepository.getUser()
                    }
                }
                payStatusData.value = dataResponse.data
            } else {
                ToastUtils.showShort(dataResponse.msg)
            }
            hideProgress()
        }
    }

    /**
     * Only logs the request and its callback result and clears progress. payResult is set by
     * purchaseListener, not here.
     */
    fun startGooglePay(activity: Activity, productId: String, rechargeTrace: String) {
        uiEvent.addEvent(
            EventEntity("startSusPay", "发起Google支付")
                .addParam("productId", productId)
                .addParam("rechargeTrace", rechargeTrace)
        )
        showProgress()
        googlePayRepository.processPurchases(
            activity, productId, rechargeTrace
        ) { success ->
            uiEvent.addEvent(
                EventEntity("startSusPay", "Google支付结果")
                    .addParam("productId", productId)
                    .addParam("rechargeTrace", rechargeTrace)
                    .addResult(success)
            )
            hideProgress()
        }
    }

    fun buy(priceId: String, channelId: String, trace: String) {
        showProgress()
        launch {
            val dataResponse = withDispatcher {
                // The fourth argument is always true for purchases made through this method.
                vipRepository.buy(priceId, channelId, trace, true)
            }
            uiEvent.addEvent(
                EventEntity("buy", "购买")
                    .addParam("priceId", priceId)
                    .addParam("channelId", channelId)
                    .addParam("trace", trace)
                    .addResult(dataResponse.isSuccess)
            )
            if (dataResponse.isSuccess) {
                payData.value = dataResponse.data
            } else {
                ToastUtils.showShort(dataResponse.msg)
            }
            hideProgress()
        }
    }

    /**
     * Unregisters the listener so the repository stops calling back into this cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        googlePayRepository.removePurchaseListener(purchaseListener)
    }
}
