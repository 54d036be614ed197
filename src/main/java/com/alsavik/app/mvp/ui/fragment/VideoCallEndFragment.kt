/*
 * Shows the screen after a video call ends: the call's duration, the other party's avatar and
 * nickname over a blurred copy of that avatar, and the follow, report and VIP offer actions.
 * initView reads the hang-up and pick-up beans from the arguments and wires the VIP, follow, price
 * and report observers. setupListeners then fills in the call details, which reads both beans, so
 * it relies on initView having assigned them. The confirm button either asks commonVM whether to
 * show a feedback dialog or finishes the activity. An end-of-call sound started in initData is
 * held in mediaPlayer, stopped or restarted as the fragment is hidden or shown, and released in
 * onDestroyView.
 */
package com.alsavik.app.mvp.ui.fragment

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.alsavik.masti.R
import app.base.BaseFragment
import app.decoration.setSingleClick
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.VideoCallFeedbackDialog
import app.lorletor.alsavik.dialog.VipDialog
import app.lorletor.alsavik.mvvm.vm.CallVM
import app.lorletor.alsavik.mvvm.vm.CommonVM
import app.lorletor.alsavik.mvvm.vm.VipVM
import app.lorletor.alsavik.util.AppNavigator
import imageloader.ImageLoader
import com.bumptech.glide.Glide
import app.ui.binding.VipCallCardBinding
import app.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.presenter.VideoCallEndPresenter
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.alsavik.app.utils.TimeUtils
import dialog.ChoiceDialog
import java.io.File
import java.lang.ref.WeakReference
import jp.wasabeef.blurry.Blurry
import contract.VideoCallEndView

/**
 * 视频通话结束页 - VideoCallEndFragment
 *
 * 挂断后展示通话详情（时长/头像/昵称/VIP优惠入口）。
 */
class VideoCallEndFragment : BaseFragment<VideoCallEndPresenter>(), VideoCallEndView {

    /** 挂断信息（从 arguments 读取） */
    lateinit var callHangUpBean: CallHangUpBean

    /** 接听信息（从 arguments 读取） */
    lateinit var callPickUpBean: CallPickUpBean

    /** 通过 ViewBinding 持有视图引用 */
    lateinit var mViewBinding: VipCallCardBinding

    private val commonVM by viewModels<CommonVM>()

    /**
     * Scoped to the activity, so follow and report results are shared with anything else in that
     * activity, while commonVM and vipVM belong to this fragment only.
     */
    private val callVM by activityViewModels<CallVM>()

    /** VIP VM */
    private val vipVM by viewModels<VipVM>()

    override fun createPresenter(): VideoCallEndPresenter = VideoCallEndPresenter(this)

    override fun createContentView(): View {
        mViewBinding = VipCallCardBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(view: View) {
        // Both beans must be present with the right type; otherwise the lateinit field stays unset
        // and its first read throws.
        arguments?.getSerializable("CallHangUpBean")?.let {
            if (it is CallHangUpBean) callHangUpBean = it
        }
        arguments?.getSerializable("CallPickUpBean")?.let {
            if (it is CallPickUpBean) callPickUpBean = it
        }
        // VIP
        if (!MyApplication.currentUser.isVip()) {
            mViewBinding.vipView.setSingleClick {
                // A true level1 flag opens the VIP dialog in place; false or a missing config
                // opens the VIP page instead.
                if (MyApplication.instance.userConfig?.data?.level1 == true) {
                    VipDialog("from=myTab").showDialog(childFragmentManager)
                } else AppNavigator.openVip(requireContext(), "from=myTab")
            }
            mViewBinding.vipView.visibility = View.VISIBLE
            mViewBinding.bgVipCover.visibility = View.VISIBLE
        } else {
            mViewBinding.vipView.visibility = View.GONE
            mViewBinding.bgVipCover.visibility = View.GONE
        }
        // Only true events are handled, and only vipView's visibility is recomputed from the
        // current user's VIP state.
        LiveDataBus.with("vip_buy_success", Boolean::class.java).observe(this) {
            if (it) {
                mViewBinding.vipView.visibility =
                    if (!MyApplication.currentUser.isVip()) View.VISIBLE else View.GONE
            }
        }

        // On success the whole follow row (the button's parent) is hidden; the message is toasted
        // whether or not it succeeded.
        callVM.followLiveData.observe(this) {
            if (it.isSuccess) {
                (mViewBinding.btnFollow.parent as View).visibility = View.GONE
            }
            ToastUtils.showShort(it.msg)
        }

        mViewBinding.btnFollow.setSingleClick {
            // Follows whichever side of the call is not the current user; e.g. with current id 5
            // and fromUser id 5, toUser is followed.
            val userId =
                if (callPickUpBean.data?.fromUser?.id == MyApplication.currentUser.id) {
                    callPickUpBean.data?.toUser
                } else callPickUpBean.data?.fromUser
            // No request is sent when the chosen user is null.
            userId?.let { callVM.follow(it.id.toString()) }
        }

        vipVM.rechargeData.observe(this) {
            try {
                // Uses the first channel of the first recharge item; a null or empty list throws
                // here and the catch leaves tvVipContent unchanged.
                var text = it.list!!.first().channelList!!.first()
                // toPlainString keeps the amount out of exponent form, so a symbol "$" and money
                // 4.99 give "$4.99".
                val spend = getString(
                    R.string.ds,
                    "${text.price?.symbol}${text.price?.money?.toPlainString()}"
                )
                val color = Color.parseColor("#FF0000")
                val highlightVip = getString(R.string.d2, spend)
                val spannable = SpannableString(highlightVip)
                // indexOf returns -1 when a piece is absent; setSpan then throws, the catch
                // swallows it, and no highlighted text is shown at all.
                val indexVip = spannable.indexOf("VIP")
                val index8000 = spannable.indexOf("8000")
                val indexSpend = spannable.indexOf(spend)
                spannable.setSpan(
                    ForegroundColorSpan(color), indexVip, indexVip + "VIP".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(color), index8000, index8000 + "8000".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(color), indexSpend, indexSpend + spend.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mViewBinding.tvVipContent.text = spannable
            } catch (e: Exception) {
            }
        }

        // Triggers the load whose result arrives through the rechargeData observer above.
        vipVM.fetchPrice()

        // Assigns the flags outright, so any other paint flags on tvReport are replaced by
        // underline alone.
        mViewBinding.tvReport.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mViewBinding.tvReport.setSingleClick {
            ChoiceDialog.show(
                childFragmentManager,
                getString(R.string.x6),
                getString(R.string.a50),
                getString(R.string.a5b),
                true
            ) {
                // The report is sent only when the dialog returns true, i.e. the user confirmed.
                if (it) {
                    callVM.report(callHangUpBean.data?.call?.id.toString())
                }
            }
        }
    }

    override fun setupListeners(view: View) {
        // Needs both beans, since it reads the hang-up call data and the pick-up users.
        bindCallInfo(callHangUpBean)

        mViewBinding.btnConfirm.setOnClickListener {
            val callId = callHangUpBean.data?.call?.id
            // 随机匹配不打标记不显示反馈弹窗
            val isRandomMatch = callHangUpBean.data?.call?.fromMatch == 1
            // Feedback is checked only for a positive call id from a non-random match; e.g. id 42
            // with fromMatch 0 asks the server, while fromMatch 1 or a null id finishes at once.
            if (callId != null && !isRandomMatch && callId > 0) {
                // 先查询是否需要显示评价弹窗
                commonVM.checkShowVideoCallFeedback(callId.toString())
            } else {
                activity?.finish()
            }

        }

        // Shows the feedback dialog only when the server says to prompt, and finishes once it is
        // dismissed; any other response finishes immediately.
        commonVM.feedbackLiveData.observe(this) { response ->
            if (response.isSuccess && response.data!!.showPrompt) {
                // The value handed to the dialog as targetUserId is the call's id, converted to a
                // string.
                val targetUserId = callHangUpBean.data?.call?.id
                VideoCallFeedbackDialog().apply {
                    this.targetUserId = targetUserId.toString()
                    onDismissListener = { this@VideoCallEndFragment.activity?.finish() }// 反馈完成后关闭
                }.showDialog(childFragmentManager)
            } else activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops before releasing, then clears the field so later hide/show callbacks find no
        // player.
        mediaPlayer?.run {
            stop()
            release()
            mediaPlayer = null
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding stops playback only if it is playing; showing again calls start on whatever
        // player is still held.
        if (isHidden) {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
        } else {
            mediaPlayer?.start()
        }
    }

    private fun bindCallInfo(callHangUpBean: CallHangUpBean) {
        // 时长
        val curDuration = TimeUtils.formatDuration(
            callHangUpBean.data?.call?.duration
        )
        mViewBinding.tvDuration.text = curDuration
        // A hang-up type of -1 additionally pops a message dialog over the screen.
        if (callHangUpBean.data?.call?.hangUpType == -1) {
            val message = ResourceUtils.getString(
                context,
                R.string.a4v
            )
            MessageDialog(
                context,
                -1,
                message
            ).show()
        }
        // Same rule as the follow button: the other party is whichever user's id differs from the
        // current user's.
        val otherUser = when (callPickUpBean.data?.fromUser?.id) {
            MyApplication.currentUser.id -> callPickUpBean.data?.toUser
            else -> callPickUpBean.data?.fromUser
        }
        // 头像
        ImageLoader.loadCircleUrl(
            requireContext(),
            otherUser?.avatar,
            mViewBinding.ivAvatar
        )
        // 昵称
        mViewBinding.tvNickname.text = otherUser?.nickname
        // 背景模糊图
        val context = activity?.let { WeakReference(it) }
        Glide.with(requireContext())
            .asFile()
            .load(otherUser?.avatar)
            .into(object : SimpleTarget<File>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    super.onLoadCleared(placeholder)
                }

                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    try {
                        val activity = context?.get()
                        // 如果 activity 存在
                        if (activity != null && (!activity.isFinishing || !activity.isDestroyed)) {
                            // Decodes the downloaded avatar file, then blurs it at radius 25 with
                            // 2x downsampling into ivCover; any error is swallowed and the cover
                            // stays as laid out.
                            val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                            Blurry.with(activity)
                                .radius(25)
                                .sampling(2)
                                .from(bitmap)
                                .into(mViewBinding.ivCover)
                        }
                    } catch (e: Exception) {
                    }
                }
            })
        // 有优惠券说明时显示优惠券视图
        val couponDesc = callHangUpBean.data?.call?.couponDesc
        // The coupon view is only ever made visible here; when there is no description it keeps
        // its layout default.
        if (couponDesc != null && couponDesc.isNotEmpty()) {
            mViewBinding.viewCallCoupon.visibility = View.VISIBLE
        }
        (mViewBinding.btnFollow.parent as View).visibility = if (otherUser?.liked == 1) View.GONE else View.VISIBLE
    }

    /**
     * Holds the end-of-call sound so the hide/show and destroy callbacks can control it.
     */
    private var mediaPlayer: MediaPlayer? = null

    private fun playEndSound() {
        // create can return null, in which case mediaPlayer stays null and no sound plays.
        mediaPlayer = MediaPlayer.create(context, R.raw.voice_call_end)?.apply {
            isLooping = false
            start()
        }
    }

    override fun initData() {
        playEndSound()
    }

}
