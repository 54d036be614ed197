/*
 * Runs a VIP purchase screen. The view model's price list picks one recharge item, and the Google
 * Play billing repository is asked for that item's product details so a price can be shown. The
 * pay button starts Google Play billing, places a server order through buy, or opens a channel
 * dialog when there is a choice. Server orders come back through payData and open a browser,
 * WebActivity or deeplink. onResume then polls the payment status. Either success path clears the
 * first-VIP prompt, posts vip_buy_success and closes the screen.
 */
package app.lorletor.alsavik.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import app.decoration.setSingleClick
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.mvvm.repository.GooglePayRepository
import app.lorletor.alsavik.mvvm.vm.VipVM
import app.ui.binding.PaymentBinding
import app.util.DeviceUtil
import app.util.StringUtils
import com.android.billingclient.api.ProductDetails
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.alsavik.app.utils.StatusBarUtils
import com.alsavik.app.utils.UrlUtils

class VipUI : TransparentStatusBar2UI<PaymentBinding>() {

    private val viewModel: VipVM by viewModels()
    /**
     * Set only by the rechargeData observer and read by the price listener and the pay button. It
     * stays null until the price list arrives, and the pay button does nothing while it is null.
     */
    private var rechargeItem: RechargeBean.RechargeItemBean? = null
    private var payTypeDialog: RechargePayTypeDialog? = null
    /**
     * Kept after an order is placed so onResume can poll that order's status when the user comes
     * back from the browser or web page.
     */
    private var payData: PayBean.DataBeanX? = null

    /**
     * Read from the "key_data" intent extra. It is passed as "" to buy and startGooglePay when
     * null, and it is also parsed as a query string for tracking.
     */
    var keyData: String? = null

    override fun finish() {
        super.finish()
        // Pairs with startUiEvent in initViews.
        viewModel.endUiEvent()
    }

    override fun initData() {
        super.initData()
        // Its result arrives through the rechargeData observer below.
        viewModel.fetchPrice()
    }

    override fun onViewReady() {
        super.onViewReady()

        observeViewModels(viewModel)
        observeViewModels(viewModel)
        viewModel.run {
            rechargeData.observe(this@VipUI) {
                if (it.list?.isNotEmpty() == true) {
                    // The second list entry is used when present; a one-entry list falls back to
                    // its only entry.
                    rechargeItem = it.list?.getOrNull(1) ?: it.list?.get(0)
                    rechargeItem?.run {
                        // The answer comes back asynchronously through productDetailsListener,
                        // which initViews registers. A null iapProductId throws here.
                        GooglePayRepository.getInstance().queryProductDetails(iapProductId!!)
                    }
                }
            }

            // A false result is ignored, so the dialog stays open and the screen stays up.
            payResult.observe(this@VipUI) {
                if (it) {
                    payTypeDialog?.dismiss()

                    // 更新vip标志位数据
                    val userConfig = LiveDataBus.with(
                        "user_config", UserConfigBean::class.java
                    ).value
                    // This changes the current config value in place, and nothing is re-posted on
                    // that key here.
                    if (userConfig != null) {
                        userConfig.data?.showFirstVipPrompt = false
                    }

                    LiveDataBus.with("vip_buy_success").postValue(true)
                    ToastUtils.showShort(R.string.a9s)
                    finish()
                }
            }

            payData.observe(this@VipUI) {
                this@VipUI.payData = it
                // Type "h5": Google web-pay channels open in an external viewer through
                // ACTION_VIEW, and any other channel loads payInfo in WebActivity.
                if ("h5" == this@VipUI.payData?.type) {
                    if (PayBean.matchGoogleWebPay(it.channelName, it.subChannelName)) {
                        // A null payInfo, or no activity able to handle the URI, ends in the catch
                        // and shows the w4 toast.
                        try {
                            val uri: Uri = Uri.parse(this@VipUI.payData?.data?.payInfo)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (e: Exception) {
                            ToastUtils.showShort(R.string.w4)
                        }
                    } else {
                        val intent = Intent(this@VipUI, WebActivity::class.java)
                        intent.putExtra("url", this@VipUI.payData?.data?.payInfo)
                        intent.putExtra("title", getString(R.string.a9i))
                        startActivity(intent)
                    }
                } else if ("deeplink" == this@VipUI.payData?.type) {
                    try {
                        val uri: Uri = Uri.parse(this@VipUI.payData?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort(R.string.w4)
                    }
                } else {
                    // Any other type, including a null one, only shows a toast.
                    ToastUtils.showShort(R.string.w4)
                }
            }
            // Fed by fetchPayStatus in onResume. A failed status shows w7 and keeps the screen
            // open, so the user can retry.
            payStatusData.observe(this@VipUI) { paymentStatusBean ->
                if (paymentStatusBean.success) {
                    // 更新vip标志位数据
                    val userConfig = LiveDataBus.with(
                        "user_config", UserConfigBean::class.java
                    ).value
                    if (userConfig != null) {
                        userConfig.data?.showFirstVipPrompt = false
                    }

                    LiveDataBus.with("vip_buy_success").postValue(true)
                    ToastUtils.showShort(R.string.a9m)
                    finish()
                } else {
                    ToastUtils.showShort(R.string.w7)
                }
            }

            // Fills in the bonus text from the VIP config. A null config leaves the existing text
            // in place.
            vipConfigData.observe(this@VipUI) { vipConfig ->
                if (vipConfig != null) {
                    mViewBinding.text1.text =
                        getString(R.string.vv, vipConfig.monthlyGoldBonus.toString())
                    mViewBinding.text2.text =
                        getString(R.string.vw, vipConfig.monthlyCheckInGoldValue)
                }
            }
        }
    }


    private val productDetailsListener =
        object : GooglePayRepository.ProductDetailsListener {
            override fun onProductDetailsResponse(productDetailsList: List<ProductDetails>?) {
                mViewBinding.tvPrice.run {
                    // A non-empty list uses the first product's one-time offer price. A product
                    // with no one-time offer throws at the !!.
                    productDetailsList?.takeIf { it.isNotEmpty() }?.let {
                        val productDetails = it[0]
                        val offerDetails = productDetails.oneTimePurchaseOfferDetails
                        text = offerDetails!!.formattedPrice
                    } ?: run {


                        // With no product details, the price falls back to the first channel's
                        // symbol plus money, for example "₹" and "99" giving "₹99". Without a
                        // channel price it falls back to "$" plus the item money, so 4.99 gives
                        // "$4.99". This branch throws if rechargeItem is still null.
                        if (rechargeItem!!.channelList?.isNotEmpty() == true
                            && rechargeItem!!.channelList?.get(0)!!.price != null
                        ) {
                            text =
                                rechargeItem!!.channelList?.get(0)!!.price!!.symbol + rechargeItem!!.channelList?.get(
                                    0
                                )!!.price!!.money
                        } else {
                            text = "$${rechargeItem!!.money}"
                        }
                    }
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener that was added in initViews, so the repository no longer calls back
        // into this destroyed screen.
        GooglePayRepository.getInstance().removeProductDetailsListener(productDetailsListener)
        // Resets the flag that initViews set to true.
        MyApplication.getInstance().pendingFlag = false
    }

    override fun onResume() {
        super.onResume()
        // 检查是否返回
        payData?.takeIf { it.type != "app" }?.takeIf {
            (it.paymentId ?: 0) > 0
        }?.let {
            viewModel.fetchPayStatus(it.paymentId.toString())
        }
        // Turned off while the screen is resumed and turned back on in onStop.
        MyApplication.footerEnabled = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.footerEnabled = true
    }

    override fun initViews() {
        super.initViews()

        GooglePayRepository.getInstance().addProductDetailsListener(productDetailsListener)
        // The matching endUiEvent happens in finish.
        viewModel.startUiEvent(VipUI::class.java.simpleName)

        MyApplication.getInstance().pendingFlag = true

        keyData = intent.getStringExtra("key_data")

        // Reveals the three extra views and hides the button itself, so this can happen only once.
        mViewBinding.btnMore.setSingleClick {
            mViewBinding.btnMore.visibility = View.GONE
            mViewBinding.view3.visibility = View.VISIBLE
            mViewBinding.view4.visibility = View.VISIBLE
            mViewBinding.view5.visibility = View.VISIBLE
        }

        mViewBinding.ivBack.setSingleClick {
            finish()
        }

        // 传入参数
        StatusBarUtils.trackParams(UrlUtils.parseQuery(keyData))

        mViewBinding.btnPay.setSingleClick {
            // A user who is already VIP gets a toast, and no purchase starts.
            if (MyApplication.getCurrentUser().vipLevel > 0) {
                ToastUtils.showShort(R.string.xc)
                return@setSingleClick
            }

            // A null item stops here. A null channel list matches neither size check and falls
            // through to the dialog.
            if (rechargeItem == null || rechargeItem?.channelList?.size == 0) {
                return@setSingleClick
            } else if (rechargeItem?.channelList?.size == 1) {
                if (rechargeItem?.channelList?.get(0)?.channel?.isGooglePay == true) {
                    if (StringUtils.isNotEmpty(rechargeItem?.iapProductId)) {
                        viewModel.startGooglePay(this, rechargeItem?.iapProductId!!, keyData ?: "")
                    }
                } else viewModel.buy(
                    "${rechargeItem?.id}", "${rechargeItem?.channelList?.get(0)?.channel?.id}",
                    keyData ?: ""
                )
                return@setSingleClick
            }
            // Reached when there are two or more channels, or when channelList is null.
            payTypeDialog = RechargePayTypeDialog(1, rechargeItem!!).apply {
                setChannelListener(object :
                    RechargePayTypeDialog.ChannelSelectListener {
                    override fun onChannelSelected(channel: RechargeBean.ChannelBean) {
                        if (channel.channel?.isGooglePay == true) {
                            if (StringUtils.isNotEmpty(rechargeItem!!.iapProductId)) {
                                viewModel.startGooglePay(
                                    this@VipUI,
                                    rechargeItem!!.iapProductId!!,
                                    keyData ?: ""
                                )
                            }
                        } else if (PayBean.matchGoogleWebPay(
                                channel.channel?.channelName,
                                channel.channel?.subChannelName
                            )
                        ) {
                            // Google web-pay channels go to buy only if Chrome is installed.
                            // Otherwise a long w4 toast is shown.
                            if (DeviceUtil.isChromeInstalled(this@VipUI)) {
                                viewModel.buy(
                                    "${rechargeItem!!.id}",
                                    "${channel.channel?.id}",
                                    keyData ?: ""
                                )
                            } else ToastUtils.showLong(R.string.w4)
                        } else viewModel.buy(
                            "${rechargeItem!!.id}", "${channel.channel?.id}",
                            keyData ?: ""
                        )
                    }
                })
            }
            // The dialog is shown again on each tap, and payTypeDialog keeps the latest one so
            // payResult can dismiss it.
            payTypeDialog?.showDialog(supportFragmentManager)
        }
    }
}
