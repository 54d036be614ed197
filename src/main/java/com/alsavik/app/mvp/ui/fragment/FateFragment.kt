/*
 * Hosts two child feed pages in a ViewPager2 under three header tabs, plus a match button with
 * coupon text and two animations. createContentView inflates the binding that every other method
 * reads, and setupListeners then wires the pager, tabs, observers and the shared scroll listener.
 * Selecting a page calls applyTabState, which resets the old tab's style before styling the new
 * one, using currentTab as the memory of the last selection. Scrolling in either child page fades
 * the match overlay out or in through two animators that cancel each other. onResume starts a
 * looping sweep animation and onPause stops it, while onFateLoaded fills in the coupon count once
 * the presenter reports back.
 */
package com.alsavik.app.mvp.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.fm.home.HomeFollowFm
import app.lorletor.alsavik.fm.home.HomeRecommendFm
import app.lorletor.alsavik.mvvm.vm.MainVM
import app.lorletor.alsavik.util.SpecialOfferDialogs
import app.dialog.MessageFragmentAdapter
import app.base.BaseFragment
import com.base.common.util.event.Event
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CouponFreeBean
import com.alsavik.app.mvp.presenter.FatePresenter
import com.alsavik.app.mvp.ui.activity.MatchStartActivity
import com.alsavik.app.mvp.ui.activity.WebActivity
import contract.ConfigReader
import app.ui.binding.MatchFateBinding
import app.decoration.setSingleClick
import app.util.JsonUtils

class FateFragment : BaseFragment<FatePresenter>(), ConfigReader {
    private lateinit var mViewBinding: MatchFateBinding
    private var translateAnimation: Animation? = null
    /**
     * Passed to both child pages, so scrolling in either one drives the overlay;
     * SCROLL_STATE_SETTLING is ignored, leaving any running fade alone.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    showMatchView()
                }

                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    hideMatchView()
                }

            }
        }
    }
    override fun initView(view: View) {
    }

    /**
     * Reads mViewBinding, so createContentView must already have assigned it or the lateinit
     * access throws.
     */
    override fun setupListeners(view: View) {
        val  fragmentList = ArrayList<Fragment>()
        fragmentList.add(HomeFollowFm().setScrollListener(scrollListener))
        fragmentList.add(HomeRecommendFm().withScrollListener(scrollListener))
        val pagerAdapter = MessageFragmentAdapter(this, fragmentList)
        mViewBinding.vpFate.apply {

            adapter = pagerAdapter
            // The limit equals the page count (2), so neither page is destroyed when the user
            // swipes away from it.
            offscreenPageLimit = fragmentList.size
            registerOnPageChangeCallback (object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // currentTab still holds the previous page here and becomes the old tab; for a
                    // swipe from Popular to Follow the call is applyTabState(0, 1).
                    applyTabState(position, currentTab)
                }
            })
        }
        mViewBinding.viewMatchContent.setSingleClick {
            MatchStartActivity.start(requireContext())
        }
        mViewBinding.tabFollow.setOnClickListener {
            // Tab clicks only move the pager; styling follows from onPageSelected.
            mViewBinding.vpFate.currentItem = 0
        }
        mViewBinding.tabPopular.setOnClickListener {
            mViewBinding.vpFate.currentItem = 1
        }
        // Opens the web page for the latest game value, passing url, title and token; a click does
        // nothing while that value is null.
        mViewBinding.tabNearby.setOnClickListener {
            mainViewModel.run {
                gameLiveData.value?.let {
                    var bundle = Bundle().apply {
                        putString("url", it.url)
                        putString("title", it.name)
                        putString("token", it.token)
                    }
                    navigate(WebActivity::class.java, bundle)
                }
            }
        }
        mainViewModel.gameLiveData.observe(this){
            // INVISIBLE rather than GONE, so the other tabs keep their positions when the url is
            // null or empty.
            mViewBinding.tabNearby.isInvisible = it.url.isNullOrEmpty()
        }

        // Recharge results posted under this key are handed to SpecialOfferDialogs with the child
        // fragment manager, and only while this fragment's lifecycle is active.
        LiveDataBus.with("recharge_dialog_result", RechargeDialogResultEntity::class.java)
            .observe(this) { result ->
                SpecialOfferDialogs.onRechargeResult(result, childFragmentManager)
            }

        // 默认显示Popular
        mViewBinding.vpFate.setCurrentItem(1)
    }

    override fun initData() {
        presenter.loadFate()
    }

    /**
     * Scoped to the activity, so the game value is shared with other fragments of the same
     * activity.
     */
    val mainViewModel: MainVM by activityViewModels()
    override fun createContentView(): View {
        mViewBinding =MatchFateBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun handleEvent(event: Event<*>) {
        // No event names are matched, so every event is ignored.
        when (event.name) {
        }
    }

    override fun createPresenter(): FatePresenter {
        return FatePresenter(this)
    }
    override fun onPause() {
        super.onPause()
        stopMatchAnimation()
    }
    override fun onResume() {
        super.onResume()
        presenter.onResume()
        startMatchAnimation()
    }

    /**
     * Starts at 1 to match the default Popular page; applyTabState reads it as the old tab and
     * then overwrites it.
     */
    private var currentTab = 1
    private val normalTextColor = Color.parseColor("#1F1F37")  // 未选中时的颜色
    private val selectedTextColor = Color.parseColor("#674cd2") // 选中时的颜色
    private val normalTextSize = 12f  // 未选中时的字体大小
    private val selectedTextSize = 20f // 选中时的字体大小
    private  val iconSize = SizeUtils.dp2px(8f)
    /**
     * Only 0 and 1 are handled, so any other position leaves every tab unchanged.
     */
    private fun updateTabIcon(tabPosition: Int) {

        when (tabPosition) {
            0 -> {
                // 恢复Follow标签为正常状态
                mViewBinding.tabFollow.also {
                    it.textSize = normalTextSize
                    it.setTextColor(normalTextColor)
                }
            }
            1 -> {
                // 恢复Popular图片为正常状态
                val iconNormal = requireContext().getDrawable(R.mipmap.dp)
                // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set to
                // 8dp here; the selected state instead uses intrinsic bounds, so the icon shrinks
                // when deselected.
                iconNormal!!.setBounds(0, 0, iconSize, iconSize)

                mViewBinding.tabPopular.also {
                    it.textSize = normalTextSize
                    it.setTextColor(normalTextColor)
                    it.setCompoundDrawablesRelative(iconNormal, null, null, null)

                }
            }
        }
    }

    /**
     * Resets the old tab first, so when newTab equals oldTab the tab ends up in its selected
     * style.
     */
    private fun applyTabState(newTab: Int, oldTab: Int) {
        currentTab = newTab
        // 更新图标状态
        updateTabIcon(oldTab)

        when (newTab) {
            0 -> { // Follow页面
                mViewBinding.tabFollow.also {
                    it.textSize = selectedTextSize
                    it.setTextColor(selectedTextColor)
                    // The style is applied after size and colour, so any size or colour it defines
                    // replaces the values set just above.
                    it.setTextAppearance(R.style.o8)
                }
            }
            1 -> { // Popular页面
                // No setBounds is needed because the WithIntrinsicBounds call below sizes the
                // drawable itself.
                val iconSelected = requireContext().getDrawable(R.mipmap.dp)
                mViewBinding.tabPopular.also {
                    it.textSize = selectedTextSize
                    it.setTextColor(selectedTextColor)
                    it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        iconSelected, null, null, null
                    )

                    it.setTextAppearance(R.style.o8)
                }
            }
        }
    }

    /**
     * Stays true while a fade-out runs, so repeated DRAGGING states don't restart it; it is
     * cleared on both end and cancel.
     */
    private var isHiding = false
    private var hideAnimator: ObjectAnimator?=null
    // 隐藏匹配视图
    private fun hideMatchView() {
        if (isHiding) return
        isHiding = true

        // Cancelling the fade-in fires its onAnimationCancel, which clears isShowing so a later
        // idle state can fade in again.
        showAnimator?.cancel()
        // Starting from the current alpha lets an interrupted fade continue; from 0.6 it still
        // takes the full 1000ms to reach 0.
        var hide= ObjectAnimator.ofFloat(mViewBinding.viewMatch, "alpha", mViewBinding.viewMatch.alpha, 0f)
        hideAnimator=hide
        hide.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                isHiding = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isHiding = false
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        hide.setDuration(1000)
        hide.start()
    }
    private var isShowing = false
    private var showAnimator: ObjectAnimator?=null
    // 显示匹配视图
    private fun showMatchView() {
        // Mirror of hideMatchView: the guard blocks restarts while a fade-in runs.
        if (isShowing) return
        isShowing = true

        // Stops a running fade-out and clears isHiding through its cancel callback.
        hideAnimator?.cancel()
       var show=ObjectAnimator.ofFloat(mViewBinding.viewMatch, "alpha", mViewBinding.viewMatch.alpha, 1f)
        show.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                isShowing = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isShowing = false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        showAnimator =show
        show.setDuration(1000)
        show.start()
    }

    /**
     * A failed load leaves the match texts as they were.
     */
    override fun onFateLoaded(success: Boolean, couponJson: String) {
       if (success){
           val couponFreeBean=JsonUtils.fromJson(couponJson, CouponFreeBean::class.java)
           // A missing data object or count is treated as zero coupons.
           val amount = couponFreeBean.data?.freeCouponCount ?: 0
           val price = if (MyApplication.currentUser.isVip()){
               couponFreeBean.data?.vipPrice
           }else{
               couponFreeBean.data?.price
           }
           val couponTextView = mViewBinding.tvMatchCoupon
           // With a count of 3 the coupon view shows "X3" next to the wk text; with 0 it is hidden
           // and the wm text shows.
           if (amount > 0) {
               mViewBinding.tvMatch.text = getString(R.string.wk)
               couponTextView.text = "X$amount"
               couponTextView.visibility = View.VISIBLE
           } else {
               // 没有可用券，隐藏券数量并显示默认文案
               onNoCoupon()
               // INVISIBLE keeps the coupon view's space, so the match text does not shift.
               couponTextView.visibility = View.INVISIBLE
               mViewBinding.tvMatch.text = getString(R.string.wm)
           }
       }
    }

    private fun onNoCoupon() {
    }

    /**
     * Builds a left-to-right sweep for the image and plays it 3 seconds later; onAnimationEnd
     * calls back in here, so it loops until stopMatchAnimation.
     */
    private fun startMatchAnimation() {
        // 获取父容器的宽度（100%）
        val parentWidth = mViewBinding.viewMatchContent.width
        // 获取子控件的宽度
        val childWidth = mViewBinding.ivMatchAnim.width

        // 如果宽度为0，说明视图还没有测量，需要测量
        val actualParentWidth = if (parentWidth <= 0) {
            // Before layout the width is 0, so the view is measured with no constraint to get its
            // natural width.
            mViewBinding.viewMatchContent.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.UNSPECIFIED
            )
            mViewBinding.viewMatchContent.measuredWidth
        } else {
            parentWidth
        }

        val actualChildWidth = if (childWidth <= 0) {
            mViewBinding.ivMatchAnim.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.UNSPECIFIED
            )
            mViewBinding.ivMatchAnim.measuredWidth
        } else {
            childWidth
        }
        // 计算需要移动的距离（父容器宽度 - 子控件宽度），留出一些边距
        val moveDistance = actualParentWidth - actualChildWidth - 30f
        // 清除之前的动画
        mViewBinding.ivMatchAnim.clearAnimation()
        // 创建平移动画：从左到右移动到父容器右侧
        translateAnimation = TranslateAnimation(
            0f, moveDistance,  // X轴方向移动
            0f, 0f        // Y轴方向不移动
        ).apply {
            // With a parent 300px wide and a child 40px wide the sweep moves 230px; a child within
            // 30px of the parent's width gives zero or a negative, leftward move.
            duration = 1000
        }
        translateAnimation!!.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
                // The image is visible only while a sweep runs.
                mViewBinding.ivMatchAnim.isVisible =true
            }

            override fun onAnimationEnd(animation: Animation?) {
                LogUtils.d("onAnimationEnd")
                // Rebuilds the animation and schedules the next sweep 3 seconds out, giving a
                // cycle of 1 second moving and 3 seconds paused.
                startMatchAnimation()
                mViewBinding.ivMatchAnim.isVisible =false
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        // Removing first keeps overlapping calls, such as onResume and onAnimationEnd, from
        // stacking several pending runs.
        mViewBinding.viewMatch.removeCallbacks(matchAnimRunnable)

        mViewBinding.viewMatch.postDelayed(matchAnimRunnable,3000L)
    }

    private val matchAnimRunnable=Runnable {
        playMatchAnimation()
    }

    private fun stopMatchAnimation() {
        // With the field null, a run that still fires finds nothing to play.
        translateAnimation = null
        mViewBinding.ivMatchAnim.clearAnimation()
        mViewBinding.viewMatch.removeCallbacks(matchAnimRunnable)
    }

    private fun playMatchAnimation() {
        translateAnimation?.let {
            // startAnimation replaces any animation already on the image.
            mViewBinding.ivMatchAnim.startAnimation(it)
        }
    }
}
