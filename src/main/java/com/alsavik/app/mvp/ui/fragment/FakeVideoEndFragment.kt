/*
 * Shows the screen after a video call ends: the other party's avatar, nickname and blurred cover,
 * the call duration, a VIP upsell banner for users who are not VIP, and a recharge dialog opened
 * on entry. initView reads the call beans from the fragment arguments, sets up the VIP views and
 * observers, and asks VipVM for prices. setupListeners and onConfirmClick then read those beans to
 * find the other party. Recharge data and purchase checks go through the presenter;
 * PurchasesUpdatedListener sends completed purchases to verifyPurchase, and onResume reloads by
 * payment id when payBean holds one.
 */
package com.alsavik.app.mvp.ui.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.VipDialog
import app.lorletor.alsavik.mvvm.vm.VipVM
import app.lorletor.alsavik.util.AppNavigator
import app.base.BaseFragment
import billing.PurchasesUpdatedListener
import app.ui.binding.VipCouponBinding
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.PayBean
import com.alsavik.app.mvp.bean.RechargeBean
import com.alsavik.app.mvp.presenter.FakeVideoEndPresenter
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.adapter.FakeVideoPayAdapter
import com.alsavik.app.utils.TimeUtils
import contract.FakeVideoEndView
import app.decoration.setSingleClick
import com.bumptech.glide.Glide
import imageloader.ImageLoader
import java.io.File
import java.lang.ref.WeakReference
import jp.wasabeef.blurry.Blurry
import app.util.AppLog
import app.util.JsonUtils

/**
 * Implements FakeVideoEndView so the presenter's results come back through onDataLoaded,
 * onPurchaseVerified and onVideoLoaded.
 */
class FakeVideoEndFragment : BaseFragment<FakeVideoEndPresenter>(), FakeVideoEndView,
    View.OnClickListener {
    private val vipViewModel by viewModels<VipVM>()

    /**
     * Assigned in createContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: VipCouponBinding
    var fakeVideoPayAdapter = FakeVideoPayAdapter()
    /**
     * Holds both fromUser and toUser; the other party is found by comparing each id with the
     * current user's id.
     */
    var callDialBean: CallDialBean? = null
    var callBean: CallBean? = null
    var payBean: PayBean? = null

    override fun createPresenter() = FakeVideoEndPresenter(this)

    override fun createContentView(): View {
        mViewBinding = VipCouponBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(view: View) {
        (arguments?.getSerializable("callDialBean") as? CallDialBean)?.let { callDialBean = it }
        (arguments?.getSerializable("callBean") as? CallBean)?.let { callBean = it }
        // The banner and its cover show only for users who are not VIP, and the click is guarded
        // by setSingleClick.
        if (!MyApplication.getCurrentUser().isVip()) {
            mViewBinding.vipView.setSingleClick({ onVipClick(it) })
            mViewBinding.vipView.isVisible = true
            mViewBinding.bgVipCover.isVisible = true
        } else {
            mViewBinding.vipView.isVisible = false
            mViewBinding.bgVipCover.isVisible = false
        }

        // Picks the other party: if the current user is toUser, use fromUser, else toUser. For
        // example, with current id 5, toUser 5 and fromUser 9, uid is 9. With no callDialBean, uid
        // is null and the query holds "toUserId=null".
        val uid = if (callDialBean?.data?.toUser?.id == MyApplication.getCurrentUser().id) {
            callDialBean?.data?.fromUser?.id
        } else callDialBean?.data?.toUser?.id
        AppNavigator.showRechargeDialog(
            requireContext(),
            0,
            "from=freeVideoCall&toUserId=$uid&position=pick_up"
        )

        // Only true events act; the banner is hidden once the current user reports VIP.
        LiveDataBus.with("vip_buy_success", Boolean::class.java)
            .observe(this) {
                if (it) {
                    mViewBinding.vipView.isVisible = !MyApplication.getCurrentUser().isVip()
                }
            }

        vipViewModel.rechargeData.observe(this) { rechargeBean ->
            try {
                // Uses the first plan's first channel; a null or empty list makes !! or first()
                // throw, and the catch leaves the banner text unchanged.
                val channel = rechargeBean.list!!.first().channelList!!.first()
                val appPrice = channel.price
                // The leading "" makes this string concatenation. For symbol "$" and money 4.99
                // this gives "$4.99"; a null symbol or money is written as "null".
                val prices = "" + appPrice?.symbol + appPrice?.money?.toPlainString()
                val fullText = getString(R.string.ds, prices)
                val vipColor = Color.parseColor("#FF0000")
                val spannableString = SpannableString(getString(R.string.d2, fullText))
                // indexOf gives -1 when a substring is missing, so setSpan throws and the whole
                // update is skipped. For example, "VIP" at index 5 colours characters 5 to 7.
                val startIndex = spannableString.indexOf("VIP")
                val endIndex = startIndex + 3
                val startIndex1 = spannableString.indexOf("8000")
                val endIndex1 = startIndex1 + "8000".length
                val startIndex2 = spannableString.indexOf(fullText)
                val endIndex2 = startIndex2 + fullText.length
                // All three matches, "VIP", "8000" and the formatted price, get the same red
                // foreground.
                spannableString.setSpan(
                    ForegroundColorSpan(vipColor),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(vipColor),
                    startIndex1,
                    endIndex1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(vipColor),
                    startIndex2,
                    endIndex2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mViewBinding.tvVipContent.text = spannableString
            } catch (e: Exception) {
            }
        }
        vipViewModel.fetchPrice()
    }

    override fun onResume() {
        super.onResume()
        // Payments of type "app" are skipped; other payments reload only when the payment id is
        // positive.
        payBean?.data?.let {
            if (it.type == "app") return@let
            if (it.paymentId > 0)
                presenter.loadVideo(it.paymentId ?: 0L)
        }
    }

    override fun setupListeners(view: View) {
        // Starts from fromUser and switches to toUser when fromUser is the current user, which
        // gives the same party as uid in initView.
        var otherUser = callDialBean?.data?.fromUser
        var isFromSelf = otherUser?.id == MyApplication.getCurrentUser().id
        if (isFromSelf) otherUser = callDialBean?.data?.toUser
        ImageLoader.loadCircleUrl(requireContext(), otherUser?.avatar, mViewBinding.ivAvatar)
        mViewBinding.tvNickname.text = otherUser?.nickname
        // A weak reference lets the Glide callback run after the screen closes without keeping the
        // activity alive.
        val weakActivity = WeakReference(activity)
        // Download the avatar as a file and show a blurred copy of it as the cover
        Glide.with(requireContext())
            .asFile()
            .load(otherUser?.avatar)
            .into(object : SimpleTarget<File>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }

                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    try {
                        val activity = weakActivity.get()
                        // Blurring stops if the activity is gone or is both finishing and
                        // destroyed.
                        if (activity == null ||
                            (activity.isFinishing && activity.isDestroyed)
                        ) return

                        val bitmap = BitmapFactory.decodeFile(resource.absolutePath)

                        // Blurs at radius 25 on a bitmap sampled down by 2 into ivCover; any
                        // exception is swallowed, so the cover stays as it was.
                        Blurry.with(activity)
                            .radius(25).sampling(2)
                            .from(bitmap)
                            .into(mViewBinding.ivCover)
                    } catch (e: Exception) {
                    }
                }
            })

        // Falls back to a zero duration when callBean is missing.
        mViewBinding.tvDuration.text = TimeUtils.formatDuration(callBean?.duration ?: 0L)
        mViewBinding.btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    private fun onConfirmClick(view: View) {
        // Opens chat with the other party: toUser when this side placed the call, else fromUser.
        val data = callDialBean?.data
        val otherUser = if (data?.fromUser?.id == MyApplication.getCurrentUser().id) {
            data?.toUser
        } else data?.fromUser
        IMActivity.start(requireContext(), otherUser?.imUsername)
        // Closes the host activity, so the chat replaces this screen.
        activity?.finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
        }
    }

    override fun onPurchaseVerified(purchase: Purchase, success: Boolean, response: String) {
    }

    override fun onVideoLoaded(success: Boolean, response: String) {
    }

    /**
     * Logs each billing result. A null or empty list only dismisses the loading view, and only
     * purchases in the PURCHASED state are forwarded, so pending ones are ignored here.
     */
    private val purchaseListener = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
        ) {
            AppLog.logError("GOOGLE_PAY", "billingResult=${JsonUtils.toJson(billingResult)}")
            AppLog.logError("GOOGLE_PAY", "purchases=${JsonUtils.toJson(purchases)}")
            if (purchases.isNullOrEmpty()) {
                dismissLoading()
                return
            }
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    handlePurchase(purchase)
                }
            }
        }
    }

    /**
     * Passes the purchase to the presenter's verifyPurchase.
     */
    fun handlePurchase(purchase: Purchase) {
        presenter.verifyPurchase(purchase)
    }

    /**
     * On success, parses the JSON as RechargeBean and replaces the adapter's list, which may be
     * null. On failure, the adapter is left unchanged.
     */
    override fun onDataLoaded(success: Boolean, json: String?) {
        if (success) {
            val bean = JsonUtils.fromJson(json, RechargeBean::class.java)
            fakeVideoPayAdapter.setNewData(bean.data?.list)
        }
    }

    /**
     * Starts the recharge data request handled by onDataLoaded.
     */
    override fun initData() {
        presenter.loadData()
    }

    /**
     * When level1 is true, shows VipDialog in place. When it is false or the config is missing, it
     * opens the VIP page instead.
     */
    private fun onVipClick(view: View) {
        val config = MyApplication.getInstance().userConfig
        if (config?.data?.level1 == true) {
            val vipDialog = VipDialog("from=myTab")
            vipDialog.showDialog(childFragmentManager)
        } else AppNavigator.openVip(requireContext(), "from=myTab")
    }
}
