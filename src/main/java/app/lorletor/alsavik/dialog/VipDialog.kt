/*
 * Shows a bottom-sheet dialog that loads VIP price tiers, lists the payment channels for the
 * chosen tier and starts a purchase. Prices arrive through the rechargeData observer, which sets
 * selectedRecharge and fills the channel adapter; the pay button reads both to choose Google Play
 * or a server order. A server order comes back as payData and opens an external URI or
 * WebActivity. Each resume polls that order's status. Success from either path updates the cached
 * user config, posts vip_buy_success and dismisses.
 */
package app.lorletor.alsavik.dialog

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import app.decoration.setSingleClick as handleSingleClick
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.VipConfigEntity
import app.lorletor.alsavik.mvvm.vm.VipVM
import app.ui.base.BaseDialogFragment
import app.ui.binding.ProductItemBinding
import app.ui.binding.VipPayBinding
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.example.common.base.ui.BaseUI
import adapter.VipChannelAdapter

/**
 * rechargeTrace is passed unchanged to both startGooglePay and buy, and defaults to an empty
 * string.
 */
class VipDialog(private val rechargeTrace: String = "") : BaseDialogFragment<VipPayBinding>() {
    private val vipViewModel by viewModels<VipVM>()
    /**
     * Holds the last server order from the payData observer, so onResume can poll its status after
     * the user returns from an external payment page.
     */
    private var payData: PayBean.DataBeanX? = null

    /**
     * Stays null until the rechargeData observer runs; the pay button refetches prices while it is
     * null.
     */
    private var selectedRecharge: RechargeBean.RechargeItemBean? = null
    /**
     * initObservers is called before this is assigned, so only the observer callbacks may touch
     * it, never initObservers' own body.
     */
    private lateinit var mVipChannelAdapter: VipChannelAdapter

    override fun getGravity(): Int = Gravity.BOTTOM
    override fun getHeight(): Int = SizeUtils.dp2px(522.0f)

    override fun initView() {
        super.initView()
        // Paired with endUiEvent in onDestroyView.
        vipViewModel.startUiEvent(javaClass.simpleName)
        // 注册
        initObservers()
        // True for as long as the view exists; onDestroyView resets it.
        MyApplication.getInstance().pendingFlag = true
        mViewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mVipChannelAdapter = VipChannelAdapter()
        mVipChannelAdapter.setItemClickListener(object :
            BaseRecyclerAdapter.ItemClickListener<ProductItemBinding, RechargeBean.ChannelBean> {
            override fun onItemClick(
                pView: View,
                data: RechargeBean.ChannelBean,
                i: Int,
                itemBinding: ProductItemBinding
            ) {
                // Tapping the row that is already selected does nothing. Otherwise the whole list
                // is redrawn so that the old row and the new row both rebind, and vipDesc is shown
                // only for a Google Pay channel.
                if (mVipChannelAdapter.selectedPosition != i) {
                    mVipChannelAdapter.selectedPosition = i
                    mVipChannelAdapter.notifyDataSetChanged()

                    mViewBinding.vipDesc.visibility =
                        if (data.channel?.isGooglePay == true) View.VISIBLE else View.GONE

                }
            }

        })
        mViewBinding.recyclerView.adapter = mVipChannelAdapter

        // The reply lands in the rechargeData observer, which picks the tier and fills the channel
        // list.
        vipViewModel.fetchPrice()
        // Asks for more channels for the chosen amount, and does nothing before a price is loaded;
        // the channelListData observer adds the results and hides this button.
        mViewBinding.morePay.handleSingleClick {
            selectedRecharge?.let {
                vipViewModel.fetchPayList(it.money.toString())
            }
        }

        mViewBinding.btnPay.handleSingleClick {
            // If no tier is loaded yet, it fetches prices again and stops, so the user must tap
            // again.
            val recharge = selectedRecharge ?: run {
                vipViewModel.fetchPrice()
                return@handleSingleClick
            }
            // With zero or one channel there is nothing to choose, so Google Play is used directly
            // and selectedPosition is never read.
            if (mVipChannelAdapter.items.isNullOrEmpty() || mVipChannelAdapter.items!!.size <= 1) {
                vipViewModel.startGooglePay(requireActivity(), recharge.iapProductId!!, rechargeTrace)
                return@handleSingleClick
            }

            // selectedPosition indexes every adapter item, including channels added through
            // morePay.
            val selectChannel =
                mVipChannelAdapter.items!![mVipChannelAdapter.selectedPosition] as RechargeBean.ChannelBean
            if (selectChannel.channel?.isGooglePay == true) {
                vipViewModel.startGooglePay(requireActivity(), recharge.iapProductId!!, rechargeTrace)
            } else {
                // Any channel other than Google Pay creates a server order, and its answer arrives
                // in the payData observer.
                vipViewModel.buy(
                    recharge.id.toString(),
                    selectChannel.channel?.id.toString(),
                    rechargeTrace
                )
            }
        }
        showDiscountBanner()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter keeps the RecyclerView from holding it after the view is gone;
        // endUiEvent closes what initView started.
        mViewBinding.recyclerView.adapter = null; vipViewModel.endUiEvent()
        MyApplication.getInstance().pendingFlag = false
    }

    override fun onResume() {
        super.onResume()
        // Polls only non-"app" orders with a positive paymentId, and does so on every resume while
        // payData is kept. For example, type "h5" with paymentId 42 calls fetchPayStatus("42"),
        // while paymentId 0 skips the call.
        payData?.let {
            if (it.type != "app") {
                if (it.paymentId > 0) {
                    vipViewModel.fetchPayStatus(it.paymentId.toString())
                }
            }
        }
        // Kept false while the dialog is resumed; onStop sets it back to true.
        MyApplication.footerEnabled = false
    }

    override fun onStop() {
        super.onStop()
        MyApplication.footerEnabled = true
    }

    private fun initObservers() {
        val activity = requireActivity()
        // Lets a host of either base type observe the view model; any other host skips this step.
        if (activity is BaseUI) {
            activity.observeViewModels(vipViewModel)
        } else if (activity is BaseActivity<*>) {
            activity.observeViewModels(vipViewModel)
        }

        vipViewModel.channelListData.observe(this) {
            it?.let { data ->
                if (mVipChannelAdapter.items.isNullOrEmpty()) {
                    mVipChannelAdapter.setData(data.list?.toList())
                } else {
                    val position = mVipChannelAdapter.items!!.size
                    mVipChannelAdapter.setData(data.list?.toList(), false)
                    mViewBinding.recyclerView.scrollToPosition(position)
                }
                mViewBinding.morePay.visibility = View.GONE
            }
        }
        vipViewModel.vipConfigData.observe(this) {
            it?.let { entity ->
                showGoldBonus(entity); showCheckInGold(entity)
            }
        }
        vipViewModel.rechargeData.observe(this) {
            if (!it.list.isNullOrEmpty()) {
                // Takes the second price tier when present; a one-entry list falls back to its only
                // entry. Its channelList must also be non-null and non-empty, or the !! and first()
                // below throw.
                selectedRecharge = it.list!!.getOrNull(1) ?: it.list!![0]
                // The adapter also receives the chosen tier.
                mVipChannelAdapter.rechargeItem = selectedRecharge
                if (selectedRecharge != null) {
                    val channelList = selectedRecharge!!.channelList!!
                    val reChannel = channelList.first()
                    // The price shown comes from the tier's first channel, and row 0 is selected
                    // to match it.
                    mViewBinding.tvPrice1.text = getString(
                        R.string.ds,
                        "${reChannel.price?.symbol}${reChannel.price?.money?.toPlainString()}"
                    )
                    mVipChannelAdapter.selectedPosition = 0
                    mViewBinding.vipDesc.visibility =
                        if (reChannel.channel!!.isGooglePay) View.VISIBLE else View.GONE
                    // This replaces the adapter's list, so a later morePay batch builds on this
                    // channel list.
                    mVipChannelAdapter.setData(channelList.toList())
                }
            }
        }
        // Only true acts: it clears showFirstVipPrompt in the cached user config, broadcasts
        // vip_buy_success, shows a toast and dismisses. The payStatusData success branch does the
        // same steps with a different message.
        vipViewModel.payResult.observe(this) {
            if (it) {
                val uiConfig =
                    LiveDataBus.with("user_config", UserConfigBean::class.java)?.value
                uiConfig?.let { uis ->
                    uis.data!!.showFirstVipPrompt = false
                }
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a9s)
                dismiss()
            }
        }
        // payData is stored first so onResume can poll it. "h5" orders that matchGoogleWebPay
        // accepts open payInfo through ACTION_VIEW, and other "h5" orders load it in WebActivity.
        // "deeplink" orders use ACTION_VIEW, and any other type only shows a toast.
        vipViewModel.payData.observe(this) {
            payData = it
            if ("h5" == payData?.type) {
                val match = PayBean.matchGoogleWebPay(it.channelName, it.subChannelName)
                if (match) {
                    try {
                        val uri = Uri.parse(payData?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort(R.string.w4)
                    }
                } else {
                    val intent = Intent(requireContext(), WebActivity::class.java).apply {
                        putExtra("url", payData?.data?.payInfo)
                        putExtra("title", getString(R.string.a9i))
                    }
                    startActivity(intent)
                }
            } else if ("deeplink" == payData?.type) {
                try {
                    val uri = Uri.parse(payData?.data?.payInfo)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils.showShort(R.string.w4)
                }
            } else {
                ToastUtils.showShort(R.string.w4)
            }
        }
        vipViewModel.payStatusData.observe(this) {
            // On failure it shows a toast and the dialog stays open, so the next resume polls
            // again.
            if (it!!.success) {
                val uiConfig = LiveDataBus.with("user_config", UserConfigBean::class.java)?.value
                uiConfig?.let { uis ->
                    uis.data!!.showFirstVipPrompt = false
                }
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.a9m)
                dismiss()
            } else {
                ToastUtils.showShort(R.string.w7)
            }
        }
    }

    /**
     * Enlarges and colours the first match of the bonus number inside the formatted string. For
     * example, bonus 300 in "Get 300 gold" gives indexOf 4 and styles chars 4 to 7. If the number
     * appears earlier in the text, that earlier match is styled instead.
     */
    private fun showGoldBonus(entity: VipConfigEntity) {
        try {
            val colorRes = ForegroundColorSpan(Color.parseColor("#D12323"))

            // 18dp
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val text1 = getString(R.string.vv, entity.monthlyGoldBonus.toString())

            val spannableString = SpannableString(text1)
            val dynamicPartie1 = entity.monthlyGoldBonus.toString()
            val startIndexe = text1.indexOf(dynamicPartie1)
            spannableString.setSpan(
                sizeSpan,
                startIndexe,
                startIndexe + dynamicPartie1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                colorRes,
                startIndexe,
                startIndexe + dynamicPartie1.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.text1.text = spannableString
        } catch (e: Exception) {
            mViewBinding.text1.text = getString(R.string.vv)
        }
    }

    /**
     * Works like showGoldBonus, but with the monthly check-in value in text2.
     */
    private fun showCheckInGold(entity: VipConfigEntity) {
        try {
            val colorRes = ForegroundColorSpan(Color.parseColor("#D12323"))

            // 18dp
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val text2 = getString(R.string.dt, entity.monthlyCheckInGoldValue.toString())

            val spannableString = SpannableString(text2)
            val dynamicPartie2 = entity.monthlyCheckInGoldValue.toString()
            val startIndexe = text2.indexOf(dynamicPartie2)
            spannableString.setSpan(
                sizeSpan,
                startIndexe,
                startIndexe + dynamicPartie2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                colorRes,
                startIndexe,
                startIndexe + dynamicPartie2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.text2.text = spannableString
        } catch (e: Exception) {
            mViewBinding.text2.text = getString(R.string.dt)
        }
    }

    /**
     * Styles the literal "20%" inside R.string.vu; if that text is absent, setSpan throws and
     * text3 is left unset.
     */
    private fun showDiscountBanner() {
        try {
            val colorRes = ForegroundColorSpan(Color.parseColor("#D12323"))

            // 18dp
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val text3 = getString(R.string.vu)

            val spannableString = SpannableString(text3)
            val dynamicPartie3 = "20%"
            val startIndexe = text3.indexOf(dynamicPartie3)
            spannableString.setSpan(
                sizeSpan,
                startIndexe,
                startIndexe + dynamicPartie3.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                colorRes,
                startIndexe,
                startIndexe + dynamicPartie3.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.text3.text = spannableString
        } catch (e: Exception) {
        }
    }
}
