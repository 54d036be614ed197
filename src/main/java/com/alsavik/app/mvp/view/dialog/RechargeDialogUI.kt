/*
 * Shows a recharge product list on a dialog-style screen and runs the payment flow for the chosen
 * item. A tap on an item goes to startPay, which either calls WalletVM directly for a single
 * channel or opens RechargePayTypeDialog so the user can pick one. WalletVM answers through
 * LiveData streams that onViewReady observes. The order data from payDataLiveData is kept in
 * payData, used to open the payment page, and its paymentId is queried on the next onResume; the
 * status observer then clears it. Flags on MyApplication are set while the screen is open and
 * reset in finish, which also posts whether a recharge succeeded.
 */
package com.alsavik.app.mvp.view.dialog

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.decoration.ListDividerDecoration
import app.decoration.setSingleClick as handleSingleClick
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.VipDialog
import app.lorletor.alsavik.entity.EventEntity
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.AppNavigator
import app.home.adapter.RechargeItemAdapter
import app.ui.binding.CoinItemBinding
import app.ui.binding.RechargeV2Binding
import app.util.DeviceUtil
import app.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import app.alsavik.masti.R

/**
 * 充值弹窗界面：展示充值列表并处理支付流程
 * 支付结果（Intent跳转、Toast等）通过LiveData订阅处理
 */
class RechargeDialogUI : TransparentStatusBar2UI<RechargeV2Binding>() {

    /**
     * Assigned in initViews; the rechargeData observer uses it, so reading it before that
     * assignment would throw UninitializedPropertyAccessException.
     */
    private lateinit var mRechargeDialogAdapter: RechargeItemAdapter
    /**
     * Only set when an item has more than one channel, so the success paths dismiss it with a
     * null-safe call.
     */
    private var payTypeDialog: RechargePayTypeDialog? = null
    /**
     * Set by either success observer (payStatusLiveData or payResultLiveData) and sent out in
     * finish through RechargeDialogResultEntity.
     */
    private var rechargeSuccess = false
    /** 支付信息，用于支付完成后查询状态 */
    private var payData: PayBean.DataBeanX? = null
    /**
     * 充值归因追踪ID
     *
     * 从调用方Intent中获取，传给WalletVM的支付接口
     *
     * 默认值：空字符串
     */
    private var rechargeTrace = ""

    /**
     * Scoped to this activity by viewModels(), so the same WalletVM instance survives
     * configuration changes.
     */
    private val walletVM: WalletVM by viewModels()

    override fun initViews() {
        // 设置页面名称
        walletVM.setPageName(RechargeDialogUI::class.java.simpleName)
        
        // Paired with the reset to false in finish, so the flag stays true only while this screen
        // is open.
        MyApplication.instance.pendingFlag = true
        // 根据类型设置标题
        val type = intent.getIntExtra("key_type", 0)
        // A missing extra becomes an empty string, so WalletVM always receives a non-null trace.
        rechargeTrace = intent.getStringExtra("rechargeTrace") ?: ""
        // Only type 1 selects the cu title; any other value, including the default 0 when the
        // extra is missing, selects a5a.
        if (type == 1) {
            mViewBinding.tvCoinTitle.text = getString(R.string.cu)
        } else {
            mViewBinding.tvCoinTitle.text = getString(R.string.a5a)
        }
        mViewBinding.rvRechargeV2.layoutManager = LinearLayoutManager(this)
        mRechargeDialogAdapter = RechargeItemAdapter()
        //设置item点击监听器
        mRechargeDialogAdapter.setItemClickListener(object :
            BaseRecyclerAdapter.ItemClickListener<CoinItemBinding, RechargeBean.RechargeItemBean> {
            override fun onItemClick(
                view: View,
                data: RechargeBean.RechargeItemBean,
                position: Int,
                binding: CoinItemBinding
            ) {
                // Reports the tapped adapter position before the payment flow starts.
                walletVM.reportEvent(EventEntity("OnItemClickListener","点击价格").addData(position))
                startPay(data)
            }
        })
        // The empty area around the content closes the screen through finish, so the result is
        // posted on that path too.
        mViewBinding.emptyView.handleSingleClick {
            onCloseClick(it)
        }
        // Shows the cached items at once; rechargeData replaces them when getProductList
        // completes.
        mRechargeDialogAdapter.items = MyApplication.instance.rechargeItems
        mViewBinding.rvRechargeV2.adapter = mRechargeDialogAdapter
        mViewBinding.rvRechargeV2.addItemDecoration(ListDividerDecoration().setDividerSizeDp(10f))
        mViewBinding.btnGetVip.handleSingleClick {
            onVipButtonClick(it)
        }
        updateVipView()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onVipButtonClick(view: View){
        // A null config or a null level1 counts as false and falls through to AppNavigator.
        if(MyApplication.instance.userConfig?.data?.level1 == true){
            VipDialog("from=walletActivity").showDialog(supportFragmentManager)
        }else{
            AppNavigator.openVip(this,"from=walletActivity")
        }
    }

    private fun updateVipView() {
        // A VIP user gets the promotion block hidden and rechargeView marked selected; a non-VIP
        // user gets the reverse.
        mViewBinding.vipView.visibility = if (MyApplication.currentUser.isVip()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mViewBinding.rechargeView.setSelected(MyApplication.currentUser.isVip())
    }

    /**
     * 启动支付流程
     * 只有一个渠道时直接支付，否则打开支付方式选择弹窗
     */
    private fun startPay(item: RechargeBean.RechargeItemBean?) {
        if (item == null) return

        val channelList = item.channelList
        // An item with an empty channel list gets no action.
        if (channelList?.size == 0) {
            return
        }
        if (channelList?.size == 1) {
            // GooglePay 渠道直接走原生 IAP 支付流程
            val channel = channelList[0].channel
            // If a lone Google Pay channel has no iapProductId, nothing is started, and the early
            // return keeps createOrder from running.
            if (channel?.isGooglePay == true) {
                if (StringUtils.isNotEmpty(item.iapProductId)) {
                    walletVM.startGooglePay(this, item.iapProductId!!, item.id, item.specialPriceId, rechargeTrace)
                }
                return
            }
            walletVM.createOrder(item.id.toString(), channel?.id.toString(), rechargeTrace, item.specialPriceId)
            return
        }

        // 启动渠道选择对话框
        payTypeDialog = RechargePayTypeDialog(0, item)
        // Because the dialog is kept in a field, the payment observers can dismiss it once a
        // payment succeeds.
        payTypeDialog!!.setChannelListener(object : RechargePayTypeDialog.ChannelSelectListener {
            override fun onChannelSelected(channel: RechargeBean.ChannelBean) {
                walletVM.reportEvent(EventEntity("startRechargeGold", "点击支付").addData(channel.channel?.channelName))
                if (channel.channel?.isGooglePay == true) {
                    if (StringUtils.isNotEmpty(item.iapProductId)) {
                        walletVM.startGooglePay(this@RechargeDialogUI, item.iapProductId!!, item.id, item.specialPriceId, rechargeTrace)
                    }
                } else if (PayBean.matchGoogleWebPay(channel.channel?.channelName, channel.channel?.subChannelName)) {
                    // A Google web-pay order is created only when Chrome is installed; otherwise a
                    // toast is shown and no order is made.
                    if (DeviceUtil.isChromeInstalled(this@RechargeDialogUI)) {
                        walletVM.createOrder(item.id.toString(), channel.channel!!.id.toString(), rechargeTrace, item.specialPriceId)
                    } else {
                        ToastUtils.showLong(R.string.w4)
                    }
                } else {
                    walletVM.createOrder(
                        priceId = item.id.toString(),
                        channelId = channel.channel?.id.toString(),
                        trace = rechargeTrace,
                        specialPriceId = item.specialPriceId
                    )
                }
            }
        })
        payTypeDialog!!.showDialog(supportFragmentManager)
    }

    override fun initData() {
        // 加载充值列表数据
        walletVM.getProductList()
    }

    override fun onViewReady() {
        super.onViewReady()
        observeViewModels(walletVM)
        // 订阅事件总线
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) { success ->
            if (success) {
                mViewBinding.rechargeBonusTip.visibility = View.GONE
                updateVipView()
            }
        }
        // Applies the tip visibility from the last config value right away, before the observer
        // below starts receiving updates.
        val userConfigData = LiveDataBus.with("user_config", UserConfigBean::class.java).value
        userConfigData?.let {
            mViewBinding.rechargeBonusTip.visibility = when (it.data?.canPayCheckIn) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }
        LiveDataBus.with("user_config", UserConfigBean::class.java).observe(this) { data ->
            mViewBinding.rechargeBonusTip.visibility = when (data.data?.canPayCheckIn) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            // A config without data leaves the product list as it is.
            if (data.data?.showFirstRechargePrompt == false) {
                // Reloads the list only when the flag is explicitly false, so the list is
                // refreshed once the first-recharge prompt no longer applies.
                walletVM.getProductList()
            }
        }

        // 订阅钱包数据变化LiveData
        walletVM.walletLiveData.observe(this) { walletResponse ->
            mViewBinding.tvRechargeV2DialogGold.text = walletResponse.wallet?.gold?.toString()
        }
        // 订阅支付数据LiveData（处理H5/深度链接）
        walletVM.payDataLiveData.observe(this) { data ->
            payData = data
            // 根据支付类型处理跳转逻辑
            if ("h5" == payData?.type) {
                // A Google web-pay H5 link opens in an external browser through ACTION_VIEW, while
                // other H5 links open inside WebActivity.
                if (PayBean.matchGoogleWebPay(data.channelName, data.subChannelName)) {
                    // Any failure to start the external activity, such as no app handling the
                    // link, is caught and shown as the w4 toast.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payData?.data?.payInfo))
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort(R.string.w4)
                    }
                } else {
                    // 打开H5支付页面
                    val intent = Intent(this, WebActivity::class.java)
                    intent.putExtra("url", payData?.data?.payInfo)
                    intent.putExtra("title", getString(R.string.a9i))
                    startActivity(intent)
                }
            } else if ("deeplink" == payData?.type) {
                // 打开深度链接支付
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(payData?.data?.payInfo))
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.w4)
                }
            } else {
                // 其他支付方式不支持
                ToastUtils.showShort(R.string.w4)
            }
        }

        // 订阅支付状态查询结果LiveData
        walletVM.payStatusLiveData.observe(this) { response ->
            if (response.isSuccess) {
                // The request can succeed while the payment itself has not; both that case and a
                // failed request show the same w7 toast.
                if (response.data?.success == true) {
                    walletVM.refreshWallet()
                    payTypeDialog?.dismiss()
                    ToastUtils.showShort(R.string.a9m)
                    rechargeSuccess = true
                } else {
                    ToastUtils.showShort(R.string.w7)
                }
            } else {
                ToastUtils.showShort(R.string.w7)
            }
            // Clearing payData here keeps later onResume calls from querying the same payment
            // again.
            payData = null
        }

        // 订阅支付结果LiveData
        walletVM.payResultLiveData.observe(this) { success ->
            if (success) {
                ToastUtils.showShort(R.string.a9m)
                walletVM.refreshWallet()
                payTypeDialog?.dismiss()
                rechargeSuccess = true
            } else {
                ToastUtils.showShort(R.string.a9j)
            }
        }

        // 订阅充值列表LiveData
        walletVM.rechargeData.observe(this) { data ->
            // 设置列表数据到Adapter
            mRechargeDialogAdapter.setData(data.list?.toMutableList())
        }

        // 订阅价格优惠LiveData
        walletVM.vipPriceLiveData.observe(this) { data ->
            try {
                // Any missing list, empty list or missing channel throws here, and the catch below
                // leaves text1 unchanged.
                val price = data.list!!.first().channelList!!.first().price
                // toPlainString avoids exponent notation, so a money value of 1E+1 prints as "10"
                // and a symbol "$" gives "$10".
                val priceText = "${price?.symbol}${price?.money?.toPlainString()}"
                // 动态设置标签文字
                val red = Color.parseColor("#FF0000")
                val preStr = getString(R.string.ds, priceText)
                val builder = SpannableString(getString(R.string.d2, preStr))
                // If "VIP", "8000" or the price text is absent from the resource string, indexOf
                // returns -1 and setSpan throws, which the catch also absorbs.
                val gIndex = builder.indexOf("VIP")
                val mIndex = builder.indexOf("8000")
                val pIndex = builder.indexOf(preStr)
                // Each span length matches its searched text: 3 for "VIP", 4 for "8000", and the
                // full length of preStr.
                builder.setSpan(ForegroundColorSpan(red), gIndex, gIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(red), mIndex, mIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.setSpan(ForegroundColorSpan(red), pIndex, pIndex + preStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mViewBinding.text1.text = builder
            } catch (e: Exception) {
                // 获取价格数据失败，不更新提示文案
            }
        }
    }

    override fun onResume() {
        super.onResume()
        MyApplication.instance.enabledFlag = false

        // app 类型支付不需要查询状态
        val payType = payData?.type
        // "app" payments return early because their result arrives through payResultLiveData, not
        // a status query.
        if (payType == "app") return

        // 从外部支付页面返回时查询支付状态
        if (payData != null && payData!!.paymentId > 0) {
            walletVM.queryPayStatus(payData!!.paymentId.toString())
        }
    }

    override fun finish() {
        super.finish()
        // Detaches the adapter as the screen closes.
        mViewBinding.rvRechargeV2.adapter = null
        walletVM.endEvent()
        MyApplication.instance.pendingFlag = false
        MyApplication.instance.enabledFlag = true
        MyApplication.footerEnabled = true
        val resultEntity = RechargeDialogResultEntity(rechargeSuccess)
        // Posted on every finish, so the caller receives rechargeSuccess whether the user paid or
        // just closed the screen.
        LiveDataBus.with("recharge_dialog_result").postValue(resultEntity)
    }
}
