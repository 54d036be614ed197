/*
 * Shows a centered purchase dialog for a discounted VIP item, optionally with a muted looping
 * video, and drives payment through VipVM. initView wires the views, asks the view model for
 * prices and starts the observers. The recharge observer picks the item that the buy button hands
 * to RechargePayTypeDialog, and the channel chosen there goes to purchaseWithChannel. Payment
 * either reports through payResult or opens a web page or deep link from payData, after which
 * onResume queries payStatusData. Both success paths set purchased, clear showFirstVipPrompt in
 * the shared user config, post vip_buy_success and dismiss, and onDismiss passes purchased to the
 * listener.
 */
package app.lorletor.alsavik.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.decoration.setSingleClick as handleSingleClick
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.VipConfigEntity
import app.lorletor.alsavik.mvvm.vm.VipVM
import app.alsavik.masti.R
import app.ui.base.BaseDialogFragment
import app.ui.binding.PurchaseDialogBinding
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.PayStatusBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.example.common.base.ui.BaseUI
import java.math.BigDecimal

class VipSpecialOfferDialog : BaseDialogFragment<PurchaseDialogBinding>() {

    /**
     * Called on each dismissal with the purchased flag; it is cleared in onDestroyView, after
     * which no further calls reach it.
     */
    private var onDismissListener: ((Boolean) -> Unit)? = null
    /**
     * Set true only by the two success observers, so it stays false when the user closes the
     * dialog without paying.
     */
    private var purchased = false

    private val viewModel by viewModels<VipVM>()

    private var player: ExoPlayer? = null

    fun setOnDismissListener(onDismissListener: (Boolean) -> Unit): VipSpecialOfferDialog {
        this.onDismissListener = onDismissListener
        return this
    }

    /**
     * Passed unchanged as the source argument to both viewModel.buy and viewModel.startGooglePay.
     */
    private val sourceTag = "from=firstRechargePrompt"
    /**
     * Assigned only by the rechargeData observer. While it is null the buy button refetches prices
     * instead of opening the payment dialog.
     */
    private var selectedItem: RechargeBean.RechargeItemBean? = null
    /**
     * Holds the last order from payData, so that onResume can query its status after an external
     * payment page.
     */
    private var payData: PayBean.DataBeanX? = null
    /**
     * Kept so that either success path can close the channel picker along with this dialog.
     */
    private var payTypeDialog: RechargePayTypeDialog? = null

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getGravity() = Gravity.CENTER

    override fun initView() {
        super.initView()

        // Paired with endUiEvent in onDismiss, and given the class's simple name.
        viewModel.startUiEvent(VipSpecialOfferDialog::class.java.simpleName)
        // Set true here and reset to false in onDestroyView, so it stays true from initView until
        // this dialog's view is destroyed.
        MyApplication.instance.pendingFlag = true
        // Assigning flags replaces every existing paint flag, so anti-aliasing is set again next
        // to the strike-through.
        mViewBinding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        mViewBinding.btnBuy.handleSingleClick { onBuyClicked(it) }
        mViewBinding.ivClose.handleSingleClick {
            onCloseClicked(it)
        }

        // The network result arrives later through rechargeData. Until then, any cached items on
        // MyApplication are shown at once through updatePrice, and the observer overwrites those
        // texts when it fires.
        viewModel.fetchPrice()

        val list = MyApplication.instance.rechargeItems
        if (!list.isNullOrEmpty()) {
            updatePrice(list)
        }

        val configBean = LiveDataBus.with("user_config", UserConfigBean::class.java).value
        val videoUrl = configBean?.data?.firstVipPromptVideo
        // The video block runs only for a non-null, non-empty URL from the cached user config;
        // otherwise playerView keeps its layout visibility.
        if (videoUrl?.isNotEmpty() == true) {
            with(mViewBinding.playerView) {
                setShowNextButton(false)
                setShowPreviousButton(false)
                setShowRewindButton(false)
                setShowFastForwardButton(false)
                findViewById<View>(R.id.exo_settings).visibility = View.GONE
                useController = false
            }
            // The player is muted and loops, and playback starts from the listener once it reports
            // STATE_READY. onPause and onResume then pause and resume it.
            player = ExoPlayer.Builder(requireContext()).build().apply {
                repeatMode = Player.REPEAT_MODE_ALL
                volume = 0f
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        if (playbackState == Player.STATE_READY) {
                            // Reads the field rather than the callback's player. The field is
                            // assigned before prepare, which is what can lead to STATE_READY.
                            player!!.play()
                        }
                    }

                    override fun onEvents(player: Player, events: Player.Events) {
                        super.onEvents(player, events)
                    }
                })
            }
            mViewBinding.playerView.player = player
            val mediaItem =
                MediaItem.fromUri(MyApplication.getDataComponent(requireContext()).getProxyUrl(videoUrl))
            player?.setMediaItem(mediaItem)// 设置视频源
            player?.prepare()// 准备播放器
            mViewBinding.playerView.visibility = View.VISIBLE
        }

        // Clips the content view to a rectangle with 24dp rounded corners, converted to pixels for
        // the device density.
        mViewBinding.content.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                outline?.setRoundRect(
                    0,
                    0,
                    view!!.width,
                    view.height,
                    SizeUtils.dp2px(24f) * 1f
                )
            }
        }
        mViewBinding.content.clipToOutline = true

        showChargeBanner()
        initObservers()
    }

    private fun initObservers() {
        // Registers the view model with the host only when the host is a BaseUI or a BaseActivity;
        // any other host skips this step.
        if (requireActivity() is BaseUI) {
            (requireActivity() as BaseUI).observeViewModels(viewModel)
        } else if (requireActivity() is BaseActivity<*>) {
            (requireActivity() as BaseActivity<*>).observeViewModels(viewModel)
        }
        // A null config is ignored, which leaves text1 and text2 with their layout text.
        viewModel.vipConfigData.observe(this) {
            it?.let {
                showMonthlyGoldBonus(it)
                showMonthlyCheckInGold(it)
            }
        }
        viewModel.rechargeData.observe(this) { rechargeBean ->
            try {
                val list = rechargeBean.list
                if (!list.isNullOrEmpty()) {
                    // The second list item is the one offered and later bought. A one-item list
                    // throws here, the catch swallows it, and selectedItem keeps its previous
                    // value.
                    selectedItem = list[1]
                    selectedItem?.let {
                        // A null or empty channel list also throws into the same catch, but only
                        // after selectedItem has already been set.
                        val channelBean = it.channelList!!.first()
                        mViewBinding.tvPrice.text = getString(
                            R.string.special_offer_price,
                            "${channelBean.price?.symbol}${channelBean.price?.money?.toPlainString()}"
                        )
                        // The struck-through price is shown as twice the real price: a money of
                        // 4.99 gives 9.98, with the same symbol.
                        mViewBinding.tvOriginalPrice.text = getString(
                            R.string.special_offer_price,
                            "${channelBean.price?.symbol}${
                                channelBean.price?.money!!.multiply(
                                    BigDecimal(2)
                                ).toPlainString()
                            }"
                        )
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        // In-app purchase result; false is ignored.
        viewModel.payResult.observe(this) {
            if (it) {
                val value =
                    LiveDataBus.with("user_config", UserConfigBean::class.java).value
                // Changes the config object held by LiveDataBus in place, without posting, so
                // later readers of its value see the prompt turned off.
                value!!.data!!.showFirstVipPrompt = false
                purchased = true
                payTypeDialog?.dismiss()
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.vip_purchase_success)
                dismiss()
            }
        }
        // Each payment order decides where the user goes. h5 orders open either an external viewer
        // or WebActivity, deeplink orders open an external viewer, and any other type only shows a
        // failure toast.
        viewModel.payData.observe(this) {
            payData = it
            if ("h5" == payData?.type) {
                // On a channel and sub-channel match, payInfo opens outside the app; anything else
                // loads it in WebActivity with a fixed title.
                if (PayBean.matchGoogleWebPay(it.channelName, it.subChannelName)) {
                    try {
                        // A missing handler for the link throws here and becomes a failure toast.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(payData?.data?.payInfo)))
                    } catch (ex: Exception) {
                        ToastUtils.showShort(R.string.payment_failed)
                    }
                } else {
                    val toWeb = Intent(requireContext(), WebActivity::class.java)
                    toWeb.putExtra("url", payData?.data?.payInfo)
                    toWeb.putExtra("title", getString(R.string.vip_payment_title))
                    startActivity(toWeb)
                }
            } else if ("deeplink" == payData?.type) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(payData?.data?.payInfo)
                        )
                    )
                } catch (ex: Exception) {
                    ToastUtils.showShort(R.string.payment_failed)
                }
            } else {
                ToastUtils.showShort(R.string.payment_failed)
            }
        }
        // Result of the status query made in onResume. An unsuccessful status keeps the dialog
        // open and only shows a toast, so the next resume queries again.
        viewModel.payStatusData.observe(this) {
            if (it.success) {
                val value =
                    LiveDataBus.with("user_config", UserConfigBean::class.java).value
                value!!.data!!.showFirstVipPrompt = false
                purchased = true
                payTypeDialog?.dismiss()
                LiveDataBus.with("vip_buy_success").postValue(true)
                ToastUtils.showShort(R.string.vip_payment_success)
                dismiss()
            } else {
                ToastUtils.showShort(R.string.payment_unfinished)
            }
        }
    }

    /**
     * Used only for the cached list: it shows the first channel price of the first item. The
     * original price is shown only when it is above zero, so an originalMoney of 0 hides that
     * view.
     */
    private fun updatePrice(list: List<RechargeBean.RechargeItemBean>?) {
        if (!list.isNullOrEmpty()) {
            val channelBean = list[0].channelList?.firstOrNull()
            val price = channelBean?.price
            if (channelBean != null && price != null) {
                mViewBinding.tvPrice.text =
                    "${price.symbol}${price.money.toPlainString()}"
                if (price.originalMoney.toDouble() > 0) {
                    mViewBinding.tvOriginalPrice.text =
                        "${price.symbol}${price.originalMoney.toPlainString()}"
                    mViewBinding.tvOriginalPrice.visibility = View.VISIBLE
                } else {
                    mViewBinding.tvOriginalPrice.visibility = View.GONE
                }
            }
        }
    }

    private fun showMonthlyGoldBonus(entity: VipConfigEntity) {
        try {
            val green = ForegroundColorSpan(Color.parseColor("#FFE700"))
            // The true flag makes the 18 a dp size rather than raw pixels.
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val spanValue =
                SpannableString(getString(R.string.fm_charge_gold_bonus, "${entity.monthlyGoldBonus}"))
            // Finds the first occurrence of the value in the formatted text. If it is absent,
            // indexOf returns -1, setSpan throws, and the catch shows the resource text without
            // the value.
            val startIndexValue = spanValue.indexOf("${entity.monthlyGoldBonus}")
            spanValue.setSpan(
                sizeSpan, startIndexValue, startIndexValue + "${entity.monthlyGoldBonus}".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanValue.setSpan(
                green, startIndexValue, startIndexValue + "${entity.monthlyGoldBonus}".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.text1.text = spanValue
        } catch (ignored: Exception) {
            mViewBinding.text1.text = getString(R.string.fm_charge_gold_bonus)
        }
    }

    private fun showMonthlyCheckInGold(entity: VipConfigEntity) {
        try {
            val green = ForegroundColorSpan(Color.parseColor("#FFE700"))
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val spanValue =
                SpannableString(getString(R.string.dialog_monthly_check_in_gold, "${entity.monthlyCheckInGoldValue}"))
            // Same lookup and fallback as showMonthlyGoldBonus, applied to the check-in value and
            // text2.
            val startIndexValue = spanValue.indexOf("${entity.monthlyCheckInGoldValue}")
            spanValue.setSpan(
                sizeSpan, startIndexValue,
                startIndexValue + "${entity.monthlyCheckInGoldValue}".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanValue.setSpan(
                green, startIndexValue,
                startIndexValue + "${entity.monthlyCheckInGoldValue}".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.text2.text = spanValue
        } catch (ignored: Exception) {
            mViewBinding.text2.text = getString(R.string.dialog_monthly_check_in_gold)
        }
    }

    private fun showChargeBanner() {
        try {
            val green = ForegroundColorSpan(Color.parseColor("#FFE700"))
            val sizeSpan = AbsoluteSizeSpan(18, true)
            val spanValue =
                SpannableString(getString(R.string.fm_charge_banner_1_7))
            // Styles the three characters of the first "20%" in the banner string; if the text
            // lacks it, setSpan throws and text3 is left unchanged.
            val startIndexValue = spanValue.indexOf("20%")
            spanValue.setSpan(
                sizeSpan,
                startIndexValue,
                startIndexValue + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanValue.setSpan(
                green,
                startIndexValue,
                startIndexValue + 3,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding.text3.text = spanValue
        } catch (ignored: Exception) {
        }
    }

    private fun onBuyClicked(view: View) {
        val item = selectedItem
        // A tap before prices arrive only retries the fetch; a later tap works once rechargeData
        // has set the item.
        if (item == null) {
            viewModel.fetchPrice()
            return
        }
        // Shown as a child of this dialog, and the channel chosen in it is routed into
        // purchaseWithChannel.
        val dialog = RechargePayTypeDialog(1, item)
        payTypeDialog = dialog
        dialog.setChannelListener(object : RechargePayTypeDialog.ChannelSelectListener {
            override fun onChannelSelected(channel: RechargeBean.ChannelBean) {
                purchaseWithChannel(channel)
            }
        })
        dialog.showDialog(childFragmentManager)
    }

    /**
     * Requires selectedItem to be set, which onBuyClicked checks first; a direct call while it is
     * null throws at the !!.
     */
    fun purchaseWithChannel(bean: RechargeBean.ChannelBean?) {
        // Google Pay goes through startGooglePay with the item's iapProductId and does nothing
        // when that id is null or empty. Other channels call buy with the item id and channel id.
        if (bean?.channel?.isGooglePay == true) {
            if (selectedItem!!.iapProductId.isNullOrEmpty().not()) {
                viewModel.startGooglePay(
                    requireActivity(),
                    "${selectedItem!!.iapProductId}",
                    sourceTag
                )
            }
        } else {
            viewModel.buy(
                selectedItem!!.id.toString(),
                "${bean!!.channel?.id}",
                sourceTag
            )
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Runs on every dismissal, after payment and on close, so the listener always receives whether
     * a purchase succeeded.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.endUiEvent()
        onDismissListener?.invoke(purchased)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDismissListener = null
        // Detaches the view before releasing, so the view no longer holds the released player.
        mViewBinding.playerView.player = null
        player?.release()
        player = null
        MyApplication.instance.pendingFlag = false
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        // footerEnabled is false while this dialog is resumed and is set back to true once it
        // stops.
        MyApplication.footerEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // Query the payment status after returning from an external payment page
        if (payData != null && "app" != payData?.type && (payData?.paymentId ?: 0L) > 0) {
            // Queried only for orders that are not of type "app" and that have a positive
            // paymentId.
            viewModel.fetchPayStatus("${payData?.paymentId}")
        }
        MyApplication.footerEnabled = false
        player?.play()
    }
}
