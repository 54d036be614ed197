/*
 * Runs a matched call screen. It is started with a CallPickUpBean in the intent and first shows
 * the calling fragment (index 2) inside a FragmentSwitcher. Socket events carrying call data,
 * gifts and hang-ups are parsed in receiverEvent and passed to that fragment. A hang-up switches
 * the screen to the end fragment (index 3). Events of type "conversation_type" ask
 * ConversationPresenter for conversation detail, and its results come back through
 * onMarkReadResult and onDetailLoaded. The shared state is pickUpBean, hangUpBean and the
 * switcher's current index, and MyApplication.enabledFlag is false while the screen is resumed.
 */
package com.alsavik.app.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.alsavik.masti.R
import app.base.ActivityStack
import app.base.BaseFragment
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDataBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.presenter.ConversationPresenter
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallEndFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallingFragment
import com.alsavik.app.utils.AnalyticsTracker
import com.alsavik.app.utils.ActivityStateUtil
import com.alsavik.app.utils.TimeUtils
import com.alsavik.app.zego.ZegoEffectsUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.util.FragmentSwitcher
import app.util.JsonUtils
import app.util.KeyboardUtil
import org.greenrobot.eventbus.EventBus
import app.ui.binding.MatchFrameBinding
import t4.ConversationView

class MatchActivity : BaseActivity<ConversationPresenter>(), ConversationView {

    companion object {
        /**
         * Read only in onMarkReadResult, where MatchCost_time is the current millis minus this
         * value. If it is left at its initial 0, the logged cost equals the current epoch millis.
         */
        @JvmField
        var matchStartTime = 0L

        /**
         * 启动视频聊天界面
         *
         * @param activity 上下文
         */
        fun start(activity: Activity, callPickUpBean: CallPickUpBean) {
            val intent = Intent(activity, MatchActivity::class.java)
            // The key must match the one initView reads back. If the extra is missing or has
            // another type, the activity finishes at once.
            intent.putExtra("CallPickUpBean", callPickUpBean)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            // Applied right after startActivity so the call screen fades in and out instead of
            // using the default animation.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    private lateinit var mViewBinding: MatchFrameBinding
    /**
     * Replaced by the parsed response on a successful pick-up. Each fragment receives a copy of
     * whatever value it holds when that fragment is first created.
     */
    private var pickUpBean: CallPickUpBean? = null
    /**
     * Stays null until a "ws/call/hangUp" event arrives.
     */
    private var hangUpBean: CallHangUpBean? = null
    lateinit var fragmentUtil: FragmentSwitcher

    override fun createPresenter(): ConversationPresenter {
        return ConversationPresenter(this)
    }

    override fun finish() {
        // Set before the isFinishing guard, so even a repeated finish call restores the flag.
        MyApplication.getInstance().enabledFlag = true
        if (!isFinishing) {
            dismissLoading()
            presenter?.onStop()
            // Removes the whole task as well as this activity, which matters because start
            // launches it with FLAG_ACTIVITY_NEW_TASK.
            finishAndRemoveTask()
        }
    }

    override fun createContentView(): View {
        mViewBinding = MatchFrameBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        MyFragment.setInCall(true)
    }


    override fun initImmersionBar() {
        ImmersionBar.with(activity)
            .fitsSystemWindows(false)
            .transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Fragments are keyed by int index: 2 is the calling page and 3 is the end page, placed in
        // container R.id.lt. This must exist before showCallFragment or receiverEvent reads
        // currentIndex.
        fragmentUtil = FragmentSwitcher(supportFragmentManager, R.id.lt)
        val obj = intent.getSerializableExtra("CallPickUpBean")
        if (obj is CallPickUpBean) {
            pickUpBean = obj
            // 进入呼叫中
            showCallFragment(2)
        } else {
            // 出错了
            finish()
        }
        setTouchBlocked(true)
    }

    /**
     * 展示呼叫Fragment
     *
     * @param type 呼叫展示类型
     */
    fun showCallFragment(type: Int) {
        // Fragments are added lazily, once per index, and later calls only show the existing
        // instance. For example, a second hang-up keeps the end fragment built with the first
        // hangUpBean.
        if (!fragmentUtil.hasFragment(type)) {
            fragmentUtil.addFragment(createFragment(type), type)
        }
        fragmentUtil.showFragment(type)
    }

    fun createFragment(type: Int): BaseFragment<*>? {
        // Any index other than 2 or 3 yields null, and that null is passed on to addFragment.
        return if (type == 2) {

            newCallingFragment()
        } else if (type == 3) {
            // 通话结束
            newCallEndFragment()
        } else {
            null
        }
    }

    fun newCallingFragment(): VideoCallingFragment {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", pickUpBean)
        val fragment = VideoCallingFragment()
        fragment.arguments = bundle
        return fragment
    }

    fun newCallEndFragment(): BaseFragment<*> {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", pickUpBean)
        // Null if the end page is built before any hang-up event has been stored.
        bundle.putSerializable("CallHangUpBean", hangUpBean)
        val fragment = VideoCallEndFragment()
        fragment.arguments = bundle
        return fragment
    }


    override fun onResume() {
        super.onResume()
        // Cleared while visible; finish and onDestroy set it back to true.
        MyApplication.getInstance().enabledFlag = false
        ActivityStateUtil.setForeground(activity, true)
    }

    override fun onMessagesLoaded(code: Boolean, response: String) {
    }

    override fun onBackPressed() {
        // 禁止运行态时返回
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 已有匹配开始界面的情况下，则关闭
        if (ActivityStack.hasActivity(MatchStartActivity::class.java)) {
            ActivityStack.finishActivity(ActivityStack.getActivity(MatchStartActivity::class.java))
        }
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of the call screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().enabledFlag = true
    }

    override fun onMarkReadResult(code: Boolean, response: String) {
        // Only a successful pick-up replaces the bean passed in the intent.
        if (code) {
            pickUpBean = JsonUtils.fromJson(response, CallPickUpBean::class.java)
            // 呼叫成功，绘制UI
            if (fragmentUtil.currentIndex != 2)
                showCallFragment(2)
            //埋点
            if (MyApplication.getCurrentUser().gender == "M") {
                val mBundle = Bundle()
                mBundle.putLong("Male_userid", MyApplication.getCurrentUser().id)
                mBundle.putInt("match_Price", pickUpBean?.data?.call?.goldPrice?:0)
                mBundle.putLong("Female_userid", pickUpBean?.data?.toUser?.id?:0L)
                mBundle.putString("MatchCall_time", TimeUtils.formatDateTime(matchStartTime))
                mBundle.putLong("MatchCost_time", System.currentTimeMillis() - matchStartTime)
                AnalyticsTracker.getInstance().logEvent("MatchCall", mBundle)
            }
        }
    }


    override fun onDetailLoaded(response: String, success: Boolean) {
        // Leaves the Zego room whatever the outcome, before deciding whether to close.
        ZegoEffectsUtils.getEngine().logoutRoom()
        // On failure, if the response still parses with a call, the hang-up path is reused.
        // Otherwise the screen stays open.
        if (success) {
            finish()
        } else if (JsonUtils.fromJson(response, CallHangUpBean::class.java)?.data?.call != null) {
            // the call ended from this side: the end page, as when the other side hangs up
            receiverEvent(Event("ws/call/hangUp", response))
        }

    }


    override fun onStop() {
        super.onStop()
        ActivityStateUtil.setForeground(activity, false)

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN the keyboard is hidden only when the touch lands outside n0, outside n1
        // and outside the focused view. A tap on n0, for example, keeps it open, and the down
        // event is still dispatched normally.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val anchorView = findViewById<View?>(R.id.n0)
            if (KeyboardUtil.isTouchOutside(anchorView, ev)) {
                val anchorView2 = findViewById<View?>(R.id.n1)
                if (KeyboardUtil.isTouchOutside(anchorView2, ev)) {
                    val view = currentFocus
                    if (view != null && KeyboardUtil.isTouchOutside(view, ev)) {
                        KeyboardUtil.hideKeyboard(activity)
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        val window = window
        // Other actions skip super.dispatchTouchEvent: they go straight to the window and fall
        // back to onTouchEvent when the window does not consume them.
        return if (window != null && window.superDispatchTouchEvent(ev)) {
            true
        } else onTouchEvent(ev)
    }

    /**
     * 接收事件
     *
     * @param event 事件
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "ws/call/data" -> {
                // The payload is parsed before the index check, so a non-String payload throws
                // even when the event is then ignored.
                val callDataBean = JsonUtils.fromJson(event.data as String, CallDataBean::class.java)
                // 呼叫状态必须在呼叫中
                if (fragmentUtil.currentIndex != 2) {
                    return
                } else {
                    // True only when the call type is 1. A missing data or call field gives false.
                    val isAudioCall = callDataBean.data?.call?.let { it.type == 1 } == true
                    if (isAudioCall && fragmentUtil.currentFragment is VideoCallingFragment) {
                        val fragment = fragmentUtil.currentFragment as VideoCallingFragment
                        // Data is non-null here because isAudioCall could only become true through
                        // it.
                        fragment.handleCallBase(callDataBean.data!!)
                    }
                }
            }

            "ws/call/gift" -> {
                val callGiftBean = JsonUtils.fromJson(event.data as String, CallGiftBean::class.java)
                // 呼叫状态必须在呼叫中
                if (fragmentUtil.currentIndex != 2) {
                    return
                } else {
                    // Gifts follow the same gate as call data: the calling page must be showing,
                    // the call type must be 1, and the current fragment must be a
                    // VideoCallingFragment.
                    val isAudioCall = callGiftBean.data?.call?.let { it.type == 1 } == true
                    if (isAudioCall && fragmentUtil.currentFragment is VideoCallingFragment) {
                        val fragment = fragmentUtil.currentFragment as VideoCallingFragment
                        fragment.onGiftReceived(callGiftBean)
                    }
                }
            }

            "ws/call/hangUp" -> {
                // Stored before the page switch so that newCallEndFragment puts it into the end
                // page's arguments when that page is first created.
                hangUpBean = JsonUtils.fromJson(event.data as String, CallHangUpBean::class.java)
                // 正在通话中，切换到结束界面
                if (fragmentUtil.currentIndex == 2) {
                    showCallFragment(3)
                } else {
                    showCallFragment(3)
                }
                // The calling fragment is kept after the switch, so its duration timer is stopped
                // here explicitly.
                if (fragmentUtil.hasFragment(2)) {
                    val fragment = fragmentUtil.getFragment(2)
                    if (fragment is VideoCallingFragment) {
                        // 清理通话计时器
                        fragment.disposeDurationTimer()
                    }
                }
            }

            "conversation_type" -> {
                if ((event.data as String) == "end") {
                    // Reason is null when there are no extras. Otherwise it is the "reason" value
                    // converted to text, so a missing key becomes the string "null".
                    val reason = if (event.extras == null || event.extras!!.isEmpty())
                        null
                    else
                        event.extras?.get("reason").toString()
                    if (pickUpBean != null) {
                        // The "end" request passes false as the last argument, while the "close"
                        // request passes true. Success finishes the screen through onDetailLoaded.
                        presenter.loadConversationDetail(
                            pickUpBean?.data?.call?.id ?: 0,
                            reason,
                            false
                        )
                    }
                } else if ("close" == event.data as String) {
                    val reason = if (event.extras == null || event.extras!!.isEmpty())
                        null
                    else
                        event.extras?.get("reason").toString()
                    // Only index 1 leads to the detail request. With the calling or end page
                    // showing, "close" finishes the screen directly.
                    if (fragmentUtil.currentIndex == 1) {
                        if (pickUpBean != null && pickUpBean?.data != null) {
                            presenter.loadConversationDetail(
                                pickUpBean?.data?.call?.id ?: 0,
                                reason,
                                true
                            )
                        } else {
                            // 出错了
                            finish()
                        }
                    } else {
                        // Any index other than 1 closes the screen without asking the presenter.
                        finish()
                    }
                }
            }
        }
    }

}
