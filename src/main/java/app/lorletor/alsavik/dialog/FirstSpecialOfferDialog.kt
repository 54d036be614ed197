/*
 * Shows a single discounted recharge offer, with an optional muted looping video, and runs its
 * purchase through WalletVM. initView wires the clicks and observes the view model's recharge
 * list, pay data, pay result and pay status, then requests the product list. Prices are drawn
 * first from items cached on MyApplication and redrawn whenever rechargeData emits. A purchase
 * goes through startPurchase, either directly or after RechargePayTypeDialog picks a channel;
 * Google Pay calls startGooglePay, and other channels call createOrder, whose pay data opens a
 * browser, deep link or WebActivity. When the dialog resumes it polls the pay status of a pending
 * non-"app" order, and onDismiss reports paySuccess to the listener.
 */
package app.lorletor.alsavik.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Outline
import android.graphics.Paint
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.decoration.setSingleClick as handleSingleClick
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.ui.base.BaseDialogFragment
import app.ui.binding.PurchaseDialogBinding2
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.RechargePayTypeDialog
import com.example.common.base.ui.BaseUI

class FirstSpecialOfferDialog : BaseDialogFragment<PurchaseDialogBinding2>() {

    /**
     * Scoped to this fragment by viewModels(), so its LiveData and state last as long as the
     * dialog.
     */
    val walletVm: WalletVM by viewModels()

    /**
     * Tag passed to both startGooglePay and createOrder to mark purchases made from this dialog.
     */
    private val source = "from=firstRechargePrompt"

    /**
     * Set by payResultLiveData or payStatusLiveData and reported to onDismissListener in
     * onDismiss; it stays false if the dialog closes without a confirmed payment.
     */
    private var paySuccess = false

    private var payTypeDialog: RechargePayTypeDialog? = null
    private var selectedChannel: com.alsavik.app.mvp.bean.RechargeBean.ChannelBean? = null
    /**
     * Latest order info from payDataLiveData; onResume reads its type and paymentId to decide
     * whether to query the pay status.
     */
    private var payData: com.alsavik.app.mvp.bean.PayBean.DataBeanX? = null
    private var onDismissListener: ((Boolean) -> Unit)? = null

    private var player: ExoPlayer? = null


    override fun initView() {
        super.initView()

        walletVm.setPageName(FirstSpecialOfferDialog::class.java.simpleName)

        // Assigning flags replaces every existing paint flag, so anti-aliasing is set again next
        // to the strike-through.
        binding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.btnBuy.handleSingleClick {

            val data = walletVm.rechargeData.value
            // Only the first recharge item is offered; the click does nothing until rechargeData
            // holds a non-empty list.
            val rechargeItem = data?.list?.getOrNull(0) ?: return@handleSingleClick

            // The channel count picks the flow: exactly one buys at once, zero does nothing, and a
            // null list or more than one opens the channel picker.
            when (rechargeItem.channelList?.size) {
                1 -> {
                    startPurchase(rechargeItem, rechargeItem.channelList?.get(0))
                }

                0 -> {

                }

                else -> {
                    // The picker is kept in payTypeDialog so the success handlers can close it
                    // together with this dialog.
                    payTypeDialog = RechargePayTypeDialog(0, rechargeItem)
                    payTypeDialog?.setChannelListener(object : RechargePayTypeDialog.ChannelSelectListener {
                        override fun onChannelSelected(channel: com.alsavik.app.mvp.bean.RechargeBean.ChannelBean) {
                            onChannelSelected(rechargeItem, channel)
                        }
                    })
                    payTypeDialog?.showDialog(childFragmentManager)

                }
            }
        }

        binding.ivClose.handleSingleClick {
            dismiss()
        }

        // Hands walletVm to the host's observeViewModels only when the host is a BaseUI or a
        // BaseActivity; other hosts skip this step.
        when (val activity = requireActivity()) {
            is BaseUI -> activity.observeViewModels(walletVm)
            is BaseActivity<*> -> activity.observeViewModels(walletVm)
        }


        // Each emission of the recharge list redraws the coin and price block.
        walletVm.rechargeData.observe(this) { data ->
            onRechargeItemsChanged(data.list)
        }


        // Cached items fill the prices at once, before the getProductList request below returns.
        val rechargeItems = MyApplication.getInstance().rechargeItems
        if (!rechargeItems.isNullOrEmpty()) {
            showPriceInfo(rechargeItems)
        }

        // On success the picker and this dialog both close; on failure both stay open so the user
        // can try again.
        walletVm.payResultLiveData.observe(this) { success ->
            paySuccess = success
            if (success) {
                ToastUtils.showShort(R.string.a9m)

                payTypeDialog?.dismiss()
                dismiss()
            } else {
                ToastUtils.showShort(R.string.a9j)
            }
        }


        // 观察支付信息变化
        walletVm.payDataLiveData.observe(this) { info ->
            payData = info
            // A null or unknown type only shows a toast; failures to start an activity, such as
            // having no handler for the URI, are caught and also shown as a toast.
            when (payData?.type) {
                "h5" -> {
                    if (PayBean.matchGoogleWebPay(info.channelName, info.subChannelName)) {
                        try {
                            val uri = Uri.parse(payData?.data?.payInfo)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (e: Exception) {
                            ToastUtils.showShort(R.string.w4)
                        }
                        // Returns so a Google web payment does not also open WebActivity.
                        return@observe
                    }
                    // H5支付
                    val intent = Intent(requireContext(), WebActivity::class.java)
                    intent.putExtra("url", payData?.data?.payInfo)
                    intent.putExtra("title", getString(R.string.a9i))
                    startActivity(intent)
                }

                "deeplink" -> {
                    try {
                        val uri = Uri.parse(payData?.data?.payInfo)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        ToastUtils.showShort(R.string.w4)
                    }
                }

                else -> {
                    ToastUtils.showShort(R.string.w4)
                }
            }
        }


        // 观察支付状态变化
        walletVm.payStatusLiveData.observe(this) { response ->
            if (response.isSuccess) {
                // A true success closes everything; a false or missing flag shows the failure
                // toast.
                response.data?.success?.let {
                    if (it) {
                        paySuccess = true
                        ToastUtils.showShort(R.string.a9m)

                        payTypeDialog?.dismiss()
                        dismiss()
                    } else {
                        ToastUtils.showShort(R.string.w7)
                    }
                } ?: run {
                    ToastUtils.showShort(R.string.w7)
                }
                // Cleared after any successful response, so the next onResume does not query the
                // same order again; a failed response keeps payData, so a later resume queries
                // again.
                payData = null

            } else {
                ToastUtils.showShort(R.string.w7)
            }
        }


        walletVm.getProductList()


        val bean = LiveDataBus.with(
            "user_config", UserConfigBean::class.java
        ).getValue()
        // The video setup runs only when the user config supplies a video; otherwise playerView
        // keeps its visibility from the layout.
        if (!bean?.data?.firstRechargePromptVideo.isNullOrEmpty()) {

            binding.playerView.setShowNextButton(false)
            binding.playerView.setShowPreviousButton(false)
            binding.playerView.setShowRewindButton(false)
            binding.playerView.setShowFastForwardButton(false)

            val exo: View = binding.playerView.findViewById(R.id.exo_settings)
            exo.setVisibility(View.GONE)
            // With the controller disabled, the hidden buttons never appear, so the video plays
            // without any controls.
            binding.playerView.useController = false

            // 创建ExoPlayer
            player = ExoPlayer.Builder(requireContext()).build()
            // The video loops endlessly with the sound off.
            player!!.repeatMode = Player.REPEAT_MODE_ALL
            player!!.volume = 0F
            player!!.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        // Playback starts only once the media is ready; onResume also calls play
                        // after a pause.
                        Player.STATE_READY -> {
                            // 加载成功后开始播放
                            player!!.play()
                        }
                    }
                }

                override fun onEvents(player: Player, events: Player.Events) {
                    super.onEvents(player, events)
                }
            })

            // 绑定播放器到视图
            binding.playerView.player = player

            // The video URL goes through the data component's getProxyUrl before the MediaItem is
            // built.
            val uri =
                MyApplication.getDataComponent(requireContext()).getProxyUrl(bean?.data?.firstRechargePromptVideo)
            // 准备视频
            val mediaItem = MediaItem.fromUri(uri)
            player!!.setMediaItem(mediaItem)
            player!!.prepare()
            binding.playerView.visibility = View.VISIBLE
        }


        // Rounds the content to 24dp corners, and clipToOutline clips the children, including the
        // video, to that shape.
        binding.content.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // 设置圆角半径
                outline?.setRoundRect(
                    0, 0, view!!.width, view.height, SizeUtils.dp2px(24f) * 1.0f
                )
            }
        }
        binding.content.clipToOutline = true
    }

    private fun showPriceInfo(prices: List<RechargeBean.RechargeItemBean>?) {
        if (!prices.isNullOrEmpty()) {
            val first = prices[0]
            // The coin count is gold plus firstGoldBonus plus bonus, each converted with toInt;
            // for example, 100, 50 and 20 show 170.
            binding.tvCoin.text = getString(
                R.string.cz, (first.gold.toInt() + first.firstGoldBonus.toInt() + first.bonus.toInt()).toString()
            )
            // Without a first channel or price, the coin text is still set but the price views
            // keep their previous content.
            val price = first.channelList?.firstOrNull()?.price ?: return
            binding.tvPrice.text = "${price.symbol}${price.money.toPlainString()}"

            // The struck-through original price is shown only when it is positive; an
            // originalMoney of 0 hides it.
            if (price.originalMoney.toDouble() > 0) {
                binding.tvOriginalPrice.text = "${price.symbol}${price.originalMoney.toPlainString()}"
                binding.tvOriginalPrice.visibility = View.VISIBLE
            } else {
                binding.tvOriginalPrice.visibility = View.GONE
            }
        }
    }

    override fun getHeight(): Int {

        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getGravity(): Int {
        return Gravity.CENTER

    }

    /**
     * Returns this so the listener can be chained onto construction before the dialog is shown.
     */
    fun setOnDismissListener(onDismissListener: (Boolean) -> Unit): FirstSpecialOfferDialog {
        this.onDismissListener = onDismissListener
        return this
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // endEvent runs before the listener, which receives whether a payment was confirmed.
        walletVm.endEvent()
        onDismissListener?.invoke(paySuccess)
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // 检查是否需要查询支付状态
        if (shouldCheckPayStatus()) {
            val paymentId = payData?.paymentId
            // The status is queried only when payData exists, its type is not "app" and paymentId
            // is positive; a null id counts as 0 and is skipped.
            if ((paymentId ?: 0L) > 0L) {
                paymentId?.let {
                    walletVm.queryPayStatus(it.toString())
                }
            }

        }
        // The footer is turned off while this dialog is resumed and turned back on in onStop.
        MyApplication.footerEnabled = false
        player?.play()
    }

    override fun onStop() {
        super.onStop()
        MyApplication.footerEnabled = true
    }

    override fun onDestroyView() {
        // The player is released before super, and the field is nulled so onPause and onResume do
        // nothing with it afterwards.
        player?.release()
        player = null
        super.onDestroyView()
    }

    /**
     * 判断是否应该检查支付状态
     */
    private fun shouldCheckPayStatus(): Boolean {
        // Orders of type "app" are never polled, and neither are cases with no pay data.
        return payData != null && payData?.type != "app"
    }

    /**
     * 处理充值列表数据变化
     */
    private fun onRechargeItemsChanged(
        rechargeItems: List<RechargeBean.RechargeItemBean>?
    ) {
        showPriceInfo(rechargeItems)
    }

    /**
     * 处理选中的支付方式
     */
    private fun onChannelSelected(
        rechargeItem: RechargeBean.RechargeItemBean, channel: RechargeBean.ChannelBean
    ) {
        startPurchase(rechargeItem, channel)
    }

    private fun startPurchase(
        item: RechargeBean.RechargeItemBean,
        channel: RechargeBean.ChannelBean?,
    ) {
        // 根据不同支付渠道执行支付逻辑
        if (channel?.channel?.isGooglePay == true) {
            // Google Pay needs an iapProductId; when it is null or empty, the purchase is skipped
            // without any message.
            if (!item.iapProductId.isNullOrEmpty()) {
                walletVm.startGooglePay(
                    requireActivity(),
                    item.iapProductId.toString(),
                    item.id,
                    item.specialPriceId,
                    source
                )
            }
        } else {
            // 保存选中的渠道
            selectedChannel = channel
            // Non-Google channels are stored in selectedChannel and an order is created; the
            // resulting pay data arrives through payDataLiveData.
            walletVm.createOrder(
                item.id.toString(), channel?.channel?.id.toString(), source, item.specialPriceId
            )
        }
    }

}
