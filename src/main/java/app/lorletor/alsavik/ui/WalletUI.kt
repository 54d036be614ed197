/*
 * Shows the wallet balance and a list of recharge items, and starts a payment for the item the
 * user taps. A tap reports an event. The item then either pays through its only channel or opens a
 * channel dialog, and startRecharge sends the request to Google Pay or to the view model's
 * createOrder. The order result arrives in payDataLiveData, which opens a browser, an in-app web
 * page or a deep link and stores the result in payData. When the user comes back, onResume polls
 * the payment status for that stored order. The status observers then show a toast, refresh the
 * wallet and close the dialog. A VIP banner carousel is built from the VIP config, relabeled when
 * VIP prices arrive and hidden for VIP users, while application-wide flags are set here and
 * restored in onDestroy, onStop and onResume.
 */
package app.lorletor.alsavik.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.VipDialog
import app.lorletor.alsavik.entity.EventEntity
import app.lorletor.alsavik.entity.VipConfigEntity
import app.lorletor.alsavik.entity.base.DataResponse
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.AppNavigator
import app.adapter.BaseRecyclerAdapter
import app.decoration.ListDividerDecoration
import app.decoration.setSingleClick as handleSingleClick
import app.home.adapter.RechargeItemAltAdapter
import app.ui.binding.GoodsItemBinding
import app.ui.binding.WalletRechargeBinding
import app.util.DeviceUtil
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.MyWalletBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.bean.VipBannerBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import carousel.BannerAdapter
import carousel.BannerViewHolder

/**
 * Activity bound to WalletRechargeBinding through its base class, which supplies viewBinding and
 * the initViews, initData and initObservers hooks overridden below.
 */
class WalletUI : TransparentStatusBar2UI<WalletRechargeBinding>() {

    /**
     * Assigned in initViews; the rechargeData observer calls setData on it, so reading it before
     * that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var walletAdapter: RechargeItemAltAdapter
    /**
     * Holds the latest order result. onResume re-queries its status while it is non-null, its type
     * is not "app" and its paymentId is positive. Only a successful status response sets it back
     * to null, so a failed query is retried on the next resume.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Scoped to this activity by the viewModels delegate, so the same instance and its LiveData
     * survive configuration changes.
     */
    private val viewModel: WalletVM by viewModels()

    /** 支付上下文参数，由外部传入 */
    var pageParam: String = ""

    /** 记录当前点击的商品位置 */
    var selectedPosition: Int = -1

    /** 当前选中的支付渠道 */
    var selectedChannel: RechargeBean.ChannelBean? = null

    /** 支付方式选择弹窗的引用，用于在支付成功后关闭 */
    var payTypeDialog: RechargePayTypeDialog? = null

    override fun initViews() {
        super.initViews()
        viewModel.setPageName(WalletUI::class.java.getSimpleName())
        // These two flags are set while the wallet screen exists and are set back the other way in
        // onDestroy.
        MyApplication.getInstance().pendingFlag = true
        MyApplication.getInstance().enabledFlag = false
        // A missing extra becomes an empty string; the value is passed unchanged to both
        // createOrder and startGooglePay.
        pageParam = intent.getStringExtra("key_param") ?: ""

        viewBinding.viewTitleBar.tvTitle.apply {
            setText(app.alsavik.masti.R.string.ab3)
            setTextColor(Color.WHITE)
            visibility = View.VISIBLE
        }
        // 设置标题栏的顶部外边距
        viewBinding.viewTitleBar.root.let { toolbar ->
            val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            // Pushes the title bar below the status bar. The cast assumes the toolbar's parent
            // gives it margin layout params and throws ClassCastException otherwise.
            lp.topMargin = BarUtils.getStatusBarHeight()
        }
        viewBinding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawable(app.alsavik.masti.R.mipmap.hn), null, null, null
        )
        viewBinding.rvWalletRecharge.layoutManager = LinearLayoutManager(this)
        walletAdapter = RechargeItemAltAdapter()
        // Shows the recharge items already cached on the application right away; setData replaces
        // them once the view model's rechargeData arrives.
        walletAdapter.setItems(MyApplication.getInstance().rechargeItems)
        viewBinding.rvWalletRecharge.adapter = walletAdapter
        walletAdapter.setItemClickListener(object : BaseRecyclerAdapter.ItemClickListener<GoodsItemBinding, RechargeBean.RechargeItemBean> {
            override fun onItemClick(
                view: View,
                data: RechargeBean.RechargeItemBean,
                position: Int,
                binding: GoodsItemBinding
            ) {
                // The tapped position is logged before any branching, so every tap is reported
                // even if no payment follows.
                viewModel.reportEvent(EventEntity("OnItemClickListener", "点击价格").addData(position))
                val items = data.channelList
                // With exactly one channel there is nothing to choose, so payment starts at once;
                // for example, an item whose list holds only one channel goes straight to
                // startRecharge with that channel.
                if (items?.size == 1) {
                    selectedPosition = position
                    startRecharge(data, data.channelList?.get(0))
                } else if (items?.size != 0) {
                    payTypeDialog = RechargePayTypeDialog(0, data)
                    payTypeDialog!!.setChannelListener(object : RechargePayTypeDialog.ChannelSelectListener {
                        override fun onChannelSelected(channel: RechargeBean.ChannelBean) {
                            // The position is recorded only after a channel is picked, so closing
                            // the dialog without choosing leaves selectedPosition unchanged.
                            selectedPosition = position
                            startRecharge(data, channel)
                        }
                    })
                    payTypeDialog!!.showDialog(supportFragmentManager)
                }
            }
        })
        // Adds a 10dp gap between recharge items.
        viewBinding.rvWalletRecharge.addItemDecoration(ListDividerDecoration().setDividerSizeDp(10F))
        viewBinding.viewTitleBar.btnTitleBack.setOnClickListener(this::onBackClick)
        viewBinding.ivRecord.setOnClickListener(this::onRecordClick)
    }

    override fun initData() {
        super.initData()
        // Requests the wallet data, which is delivered through walletLiveData to the balance text
        // below.
        viewModel.getWalletData()
    }

    override fun initObservers() {
        super.initObservers()
        observeViewModels(viewModel)
        // A null wallet or gold value sets null text, which the TextView displays as empty.
        viewModel.walletLiveData.observe(this) { info: MyWalletBean.DataBean ->
            viewBinding.tvWalletGold.text = info.wallet?.gold?.toString()
        }
        viewModel.rechargeData.observe(this) { data: RechargeBean.DataBean? ->
            walletAdapter.setData(data?.list?.toList())
        }
        // Boolean outcome of a payment: true shows the success toast, refreshes the balance and
        // closes the channel dialog; false only shows the failure toast.
        viewModel.payResultLiveData.observe(this) { result: Boolean ->
            if (result) {
                ToastUtils.showShort(app.alsavik.masti.R.string.a9m)
                viewModel.refreshWallet()
                // 关闭支付方式选择弹窗
                payTypeDialog?.dismiss()
            } else ToastUtils.showShort(app.alsavik.masti.R.string.a9j)
        }
        viewModel.payDataLiveData.observe(
            this,
            Observer { res: PayBean.DataBeanX? ->
                payData = res
                // An "h5" order is opened by URL. Google web pay URLs go to an external app
                // through ACTION_VIEW, and every other h5 channel loads in WebActivity with a url
                // and a title extra.
                if ("h5" == payData?.type) {
                    if (PayBean.matchGoogleWebPay(res?.channelName, res?.subChannelName)) {
                        // startActivity throws when no installed app can handle the URI; that case
                        // shows a toast instead of crashing.
                        try {
                            val uri: Uri = Uri.parse(payData?.data?.payInfo)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (e: java.lang.Exception) {
                            ToastUtils.showShort(app.alsavik.masti.R.string.w4)
                            return@Observer
                        }
                    } else {
                        val intent = Intent(this, WebActivity::class.java)
                        intent.putExtra("url", payData?.data?.payInfo)
                        intent.putExtra("title", getString(app.alsavik.masti.R.string.a9i))
                        startActivity(intent)
                    }
                    // Returns early so that the fallback toast at the end is not shown after a
                    // page has been opened.
                    return@Observer
                }
                // A "deeplink" order hands payInfo to whatever app handles the URI, with the same
                // toast if none can.
                if ("deeplink" == payData?.type) {
                    try {
                        val uri: Uri = Uri.parse(payData?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        ToastUtils.showShort(app.alsavik.masti.R.string.w4)
                        return@Observer
                    }
                    return@Observer
                }
                // Any other type, including a null result, only shows a toast. payData keeps the
                // value, so onResume can still query its status if that result's type is not "app"
                // and its paymentId is positive.
                ToastUtils.showShort(app.alsavik.masti.R.string.w4)
            }
        )
        // Result of queryPayStatus. A successful response ends the order either way: paid gives
        // the success path, unpaid gives a toast, and a failed response keeps payData for another
        // try.
        viewModel.payStatusLiveData.observe(this) { res: DataResponse<PayStatusBean.DataBean> ->
            if (res.isSuccess) {
                if (res.data?.success == true) {
                    ToastUtils.showShort(app.alsavik.masti.R.string.a9m)
                    viewModel.refreshWallet()
                    // 关闭支付方式选择弹窗
                    payTypeDialog?.dismiss()
                } else {
                    ToastUtils.showShort(app.alsavik.masti.R.string.w7)
                }
                payData = null
            } else {
                ToastUtils.showShort(app.alsavik.masti.R.string.w7)
            }
        }
        // Builds seven slides, and only the first two take values from the config: the monthly
        // gold bonus and the monthly check-in gold value.
        viewModel.vipConfigLiveData.observe(this) { res: VipConfigEntity? ->
            val datas = listOf(
                VipBannerBean(app.alsavik.masti.R.mipmap.ib, getString(app.alsavik.masti.R.string.vv, res!!.monthlyGoldBonus.toString()), getString(app.alsavik.masti.R.string.vo)),
                VipBannerBean(app.alsavik.masti.R.mipmap.ic, getString(app.alsavik.masti.R.string.vp), getString(app.alsavik.masti.R.string.vw, res.monthlyCheckInGoldValue)),
                VipBannerBean(app.alsavik.masti.R.mipmap.id, getString(app.alsavik.masti.R.string.vx), getString(app.alsavik.masti.R.string.vq)),
                VipBannerBean(app.alsavik.masti.R.mipmap.ih, getString(app.alsavik.masti.R.string.vu), getString(app.alsavik.masti.R.string.w1)),
                VipBannerBean(app.alsavik.masti.R.mipmap.ie, getString(app.alsavik.masti.R.string.vr), getString(app.alsavik.masti.R.string.vy)),
                VipBannerBean(2131689811, getString(app.alsavik.masti.R.string.vs), getString(app.alsavik.masti.R.string.vz)),
                VipBannerBean(app.alsavik.masti.R.mipmap.ig, getString(app.alsavik.masti.R.string.vt), getString(app.alsavik.masti.R.string.w0))
            )
            // Each new config replaces the banner's adapter with a fresh one built from these
            // slides.
            setBanners(datas)
        }
        // VIP价格数据返回后刷新Banner
        viewModel.vipPriceLiveData.observe(this) { vipBean: RechargeBean.DataBean? ->
            try {
                // Rebinds every slide so that onBindView reads the new VIP price into its title;
                // any exception is swallowed and the slides stay as they were.
                viewBinding.banner.adapter.notifyItemRangeChanged(0, viewBinding.banner.adapter.itemCount)
            } catch (ignored: Exception) {
            }
        }
        // 监听VIP购买成功
        LiveDataBus.with<Boolean>("vip_buy_success", Boolean::class.java).observe(this) {
            // After a VIP purchase, the product list is reloaded, the recharge bonus tip is hidden
            // and the banner's visibility is recomputed from the user's VIP state.
            if (it) {
                viewModel.getProductList()
                // VIP购买成功后，隐藏充值奖励提示
                viewBinding.rechargeBonusTip.visibility = View.GONE
                // 根据VIP状态更新Banner可见性
                updateBannerVisibility()
            }
        }
        // 根据用户配置显示充值奖励提示
        val userConfigData = LiveDataBus.with("user_config", UserConfigBean::class.java).value
        // Reads the current config value at once, so the bonus tip matches a config published
        // before this screen started observing.
        if (userConfigData != null) {
            viewBinding.rechargeBonusTip.visibility = if (userConfigData.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
        }
        LiveDataBus.with("user_config", UserConfigBean::class.java)
            .observe(this) {
                viewBinding.rechargeBonusTip.visibility = if (it.data?.canPayCheckIn == true) View.VISIBLE else View.GONE
                // Reloads the recharge list when the first-recharge prompt is off; a config
                // without data leaves the list as it is.
                if (it.data?.showFirstRechargePrompt == false) {
                    viewModel.getProductList()
                }
            }
        // 初始化时根据VIP状态控制Banner可见性
        updateBannerVisibility()
    }

    override fun onResume() {
        super.onResume()
        // Runs whenever the screen returns to the foreground, for example after the browser or the
        // deep-linked app closes. Orders of type "app" are skipped here, and a paymentId of 0 or
        // null never triggers a query.
        if (payData != null && payData!!.type != "app") {
            if ((payData?.paymentId ?: 0L) > 0L) {
                payData?.let { viewModel.queryPayStatus(it.paymentId.toString()) }
            }
        }
        // The footer flag stays false while this screen is in the foreground; onStop sets it back
        // to true.
        MyApplication.footerEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the adapter from the list and restores the two flags to the opposite of what
        // initViews set.
        viewBinding.rvWalletRecharge.setAdapter(null)
        MyApplication.getInstance().pendingFlag = false
        MyApplication.getInstance().enabledFlag = true
    }

    override fun finish() {
        super.finish()
        // Runs on every finish call, including the back button, so the page's end event is sent
        // once the screen closes.
        viewModel.endEvent()
    }

    override fun onStop() {
        super.onStop()
        MyApplication.footerEnabled = true
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRecordClick(view: View) {
        AppNavigator.openWalletRecord(this)
    }

    /** 设置 VIP 轮播 */
    private fun setBanners(banners: List<VipBannerBean>) {
        // Visibility is checked before the banner is configured, so VIP users never see it even
        // while it loads.
        updateBannerVisibility()
        viewBinding.banner.apply {
            isAutoLoop(true)
            // Slides advance on their own every 5000 ms.
            setLoopTime(5000)
            setIndicator(CircleIndicator(this@WalletUI), true)
            setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // Ties the banner to the activity lifecycle so its auto-loop follows the screen.
            addBannerLifecycleObserver(this@WalletUI)
            setAdapter(object : BannerAdapter<VipBannerBean>(banners) {
                override fun onBindView(holder: BannerViewHolder?, data: VipBannerBean?, position: Int, size: Int) {
                    val line1 = holder?.itemView?.findViewById<ImageView>(app.alsavik.masti.R.id.ng)
                    val line2 = holder?.itemView?.findViewById<TextView>(app.alsavik.masti.R.id.a3z)
                    val line3 = holder?.itemView?.findViewById<TextView>(app.alsavik.masti.R.id.a40)
                    val titles = holder?.itemView?.findViewById<TextView>(app.alsavik.masti.R.id.e3)
                    try {
                        // Title text comes from the first item's first channel price. For example,
                        // symbol "$" and money 4.99 give "$4.99", which is put into one string and
                        // then into the full title, and both "VIP" and the price are colored red.
                        // Without price data the title is left as it is.
                        val levelConfig = viewModel.vipPriceLiveData.value
                        if (levelConfig != null) {
                            // A null or empty list throws here, and so does a missing substring,
                            // because indexOf returns -1 and setSpan rejects it; the catch below
                            // keeps the slide with its previous title.
                            val price = levelConfig.list!!.first().channelList!!.first().price
                            val string = getString(app.alsavik.masti.R.string.ds, "${price?.symbol}${price?.money?.toPlainString()}")
                            val redColor = Color.parseColor("#FF0000")
                            val fullText = getString(app.alsavik.masti.R.string.w8, string)
                            val impactFontSpan = SpannableString(fullText)
                            val start3 = fullText.indexOf("VIP")
                            val end3 = start3 + "VIP".length
                            impactFontSpan.setSpan(ForegroundColorSpan(redColor), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val start5 = fullText.indexOf(string)
                            val end5 = start5 + string.length
                            impactFontSpan.setSpan(ForegroundColorSpan(redColor), start5, end5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            titles!!.text = impactFontSpan
                        }
                    } catch (ignored: Exception) {
                    }
                    // The icon and the two tips come from the slide's own data, separate from the
                    // price title above.
                    if (data != null) {
                        line1?.setImageResource(data.icon1)
                        line2?.text = data.tip1
                        line3?.text = data.tip2
                    }
                    // Tapping any slide opens the VIP offer.
                    holder?.itemView?.handleSingleClick({
                        showVipDialog()
                    })
                }
            })
        }
    }

    // VIP用户隐藏Banner
    fun updateBannerVisibility() {
        // Reads the current user's VIP state each time it is called; it is called from setBanners,
        // from the purchase event and at setup.
        viewBinding.banner.visibility = if (MyApplication.getCurrentUser().isVip()) View.GONE else View.VISIBLE
    }

    // 按用户配置弹出VIP弹窗或打开VIP页面
    fun showVipDialog() {
        // Only a config whose level1 is true shows the in-place dialog. A false value, a missing
        // config or missing data opens the VIP page instead, and both routes pass the same source
        // tag.
        val cfg = MyApplication.getInstance().userConfig?.data
        val cfgCheck = cfg?.level1 == true
        if (cfgCheck) {
            val vipDialog = VipDialog("from=walletActivity")
            vipDialog.showDialog(supportFragmentManager)
        } else AppNavigator.openVip(this, "from=walletActivity")
    }

    /**
     * 发起充值流程
     */
    fun startRecharge(data: RechargeBean.RechargeItemBean, channel: RechargeBean.ChannelBean?) {
        // Logs the channel name before routing; a null channel logs null.
        viewModel.reportEvent(EventEntity("startRechargeGold", "点击支付").addData(channel?.channel?.channelName))

        // IAP 路线：Google Pay
        if (channel?.channel?.isGooglePay == true) {
            val iapProductId = data.iapProductId
            if (!iapProductId.isNullOrEmpty()) {
                viewModel.startGooglePay(
                    this,
                    iapProductId.toString(),
                    data.id,
                    data.specialPriceId,
                    pageParam
                )
            }
        } else {
            // The chosen channel is saved only on the routes that create a backend order.
            selectedChannel = channel // 保存当前选中的渠道
            // Google Web 支付
            if (PayBean.matchGoogleWebPay(channel?.channel?.channelName, channel?.channel?.subChannelName)) {
                // Google web pay needs Chrome installed; without it, a toast is shown and no order
                // is created.
                if (DeviceUtil.isChromeInstalled(this)) {
                    viewModel.createOrder(data.id.toString(), channel!!.channel!!.id.toString(), pageParam, data.specialPriceId)
                } else {
                    ToastUtils.showLong(app.alsavik.masti.R.string.w4)
                }
                // Returns so the general createOrder call below is not made a second time for the
                // same tap.
                return
            }
            // 非 IAP 路线：调用后端创建订单
            viewModel.createOrder(data.id.toString(), channel?.channel?.id.toString(), pageParam, data.specialPriceId)
        }
    }
}
