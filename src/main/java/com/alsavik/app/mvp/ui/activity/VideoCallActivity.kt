/*
 * Runs one video or voice call screen from dialing to the end summary by switching among three
 * fragments in a FragmentSwitcher: index 1 for dialing, 2 for the active call and 3 for the end
 * screen. The launch intent picks how the call starts. The presenter's dial, pick-up and detail
 * requests come back through onMessagesLoaded, onMarkReadResult and onDetailLoaded, which store
 * the parsed beans and move to the next fragment, while socket events in receiverEvent drive the
 * same moves. Bean fields must be set before a fragment is first created, because the create
 * methods copy them into its arguments at that moment. The companion functions close any running
 * instance of this screen and start a new one in a new task, and the user and stream paths do so
 * only after every requested permission is granted.
 */
package com.alsavik.app.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.AppNavigator
import app.lorletor.alsavik.util.SpecialOfferDialogs
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.CallDataBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.bean.VideoStreamBean
import com.alsavik.app.mvp.presenter.ConversationPresenter
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallEndFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallFragment
import com.alsavik.app.mvp.ui.fragment.VideoCallingFragment
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.alsavik.app.mvp.view.dialog.PromptDialog
import com.alsavik.app.utils.ActivityStateUtil
import com.alsavik.app.utils.AnalyticsTracker
import com.alsavik.app.utils.NotificationHelper
import com.alsavik.app.utils.TimeUtils
import com.alsavik.app.zego.ZegoEffectsUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import t4.ConversationView
import app.ui.binding.ConversationFrameBinding
import org.greenrobot.eventbus.EventBus
import app.base.BaseFragment
import permission.PermissionCallback
import permission.PermissionRequester
import app.util.FragmentSwitcher
import app.util.JsonUtils
import app.util.KeyboardUtil
import app.util.ToastUtil

/**
 * 视频通话页面
 * 1.调起视频通话接口
 * 2.调起视频通话长链接
 */
class VideoCallActivity : BaseActivity<ConversationPresenter>(),
    ConversationView {
    /**
     * Inflated in createContentView; being lateinit, it cannot be read before that call.
     */
    private lateinit var mViewBinding: ConversationFrameBinding
    /** 拨打电话相关实体类（拨打和挂断实体类） */
    var hangUpBean: CallHangUpBean? = null
        private set
    /**
     * Parsed in onMarkReadResult from the pick-up response or socket event; both the calling and
     * end fragments receive it as their CallPickUpBean argument.
     */
    var pickUpBean: CallPickUpBean? = null
        private set
    /** 对方的视频流信息 */
    var videoStreamBean: VideoStreamBean? = null
        private set
    /**
     * Name of the screen that started the call, read from the toCallPosition extra and sent as
     * source_page in the VideoCall analytics event.
     */
    var callPosition: String? = null
        private set

    /**
     * Built in initView before any fragment is shown; every screen change goes through
     * showFragment.
     */
    lateinit var fragmentUtil: FragmentSwitcher
    /**
     * Comes from the startCallFromDial extra on an incoming call, or from a successful dial
     * response; its call id feeds the pick-up and detail requests, with 0 sent when it is absent.
     */
    var callDialBean: CallDialBean? = null
        private set

    /**
     * Sets the application's enabledFlag back on, which onResume turns off. Only the first call,
     * while not yet finishing, dismisses loading, stops the presenter and ends the whole task
     * through finishAndRemoveTask instead of super.finish. Later calls only reset the flag.
     */
    override fun finish() {
        //是否启用后台滑动
        MyApplication.getInstance().enabledFlag = true

        if (!this.isFinishing) {

            //取消所有loading框等
            dismissLoading()

            //注销清空网络请求
            presenter?.onStop()

            finishAndRemoveTask()
        }
    }

    override fun createPresenter(): ConversationPresenter {
        return ConversationPresenter(this)
    }

    override fun createContentView(): View {
        mViewBinding = ConversationFrameBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData(bundle: Bundle?) {
        // Runs on every launch, before any call result arrives.
        MyFragment.setNeedRefresh(true)
    }

    override fun initImmersionBar() {
        // Full-screen with transparent, hidden system bars; keyboardEnable lets the layout adjust
        // when the soft keyboard opens.
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR) //隐藏状态栏和底部导航栏
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .init()
    }

    override fun initListener() {
    }

    override fun initView(bundle: Bundle?) {
        MainActivity.setPendingJump(null)

        fragmentUtil = FragmentSwitcher(getSupportFragmentManager(), R.id.lr)

        //拨打电话信息
        toUserId = getIntent().getLongExtra("toUserId", 0)
        // The extra decides the entry path: a stream bean means a call from a stream, a non-zero
        // toUserId without it means an outgoing call, and neither means an incoming call whose
        // CallDialBean was passed in by startCallFromDial.
        if (getIntent().getSerializableExtra("videoStreamBean") != null) {
            //第一步:从动态发起电话拨打界面,拨打视频通话接口
            videoStreamBean = getIntent().getSerializableExtra("videoStreamBean") as VideoStreamBean
            callPosition = getIntent().getStringExtra("toCallPosition")
            // videoStreamBean is set above this call, so createCallDialFragment puts it into the
            // dial fragment's arguments.
            showFragment(1)
            callType =
                getIntent().getIntExtra("type", 1)
            // A stream call whose bean marks isBeCall skips the dial request here; the dial
            // fragment still gets the stream bean through its arguments.
            if (videoStreamBean == null || !videoStreamBean!!.isBeCall) {
                presenter.loadConversationMessages(
                    toUserId, callType,
                    MyApplication.getInstance().videoId, MyApplication.getInstance()
                        .videoIdSource
                )
            }
        } else if (toUserId != 0L) {
            //其他地方跳转拨打视频通话，需要请求拨打电话接口
            callPosition = getIntent().getStringExtra("toCallPosition")
            // Only a UserBean is kept; the bean is later used for the dial fragment and for the
            // recharge query when there is no stream bean.
            val lastActivityInfo = getIntent().getSerializableExtra("userBean")
            if (lastActivityInfo != null && lastActivityInfo is UserBean) {
                userBean = lastActivityInfo
            }
            //第一步:拨打视频通话接口
            showFragment(1)
            callType =
                getIntent().getIntExtra("type", 1)
            presenter.loadConversationMessages(
                toUserId, callType, MyApplication.getInstance()
                    .videoId, MyApplication.getInstance().videoIdSource
            )
        } else {
            // The cast allows null, so a launch with none of the three extras still shows the dial
            // fragment with no call data.
            callDialBean = getIntent().getSerializableExtra("callDialBean") as CallDialBean?
            //显示拨打界面
            showFragment(1)
        }
        //充值弹框结果
        val obm =
            LiveDataBus.with(
                "recharge_dialog_result",
                RechargeDialogResultEntity::class.java
            )
        // Handles the recharge dialog result at most once: it is ignored on the calling screen or
        // when already consumed, and it is marked consumed before acting. A paid result retries
        // the call. An unpaid result offers a special deal: confirming retries, declining
        // finishes, and when no offer is eligible the screen finishes at once. For example,
        // isPaySuccess false with no eligible offer makes showFirstOfferIfEligible return false,
        // so finish runs.
        obm.observe(this) { resultEntity ->
            if (fragmentUtil.getCurrentIndex() == 2 || resultEntity.isConsume) {
                return@observe
            }
            resultEntity.isConsume = true
            if (resultEntity.isPaySuccess) {
                requestCall()
            } else {
                val offerShown: Boolean = SpecialOfferDialogs.showFirstOfferIfEligible(
                    getSupportFragmentManager()
                ) { confirmed ->
                    if (confirmed) {
                        requestCall()
                    } else {
                        finish()
                    }
                }
                if (!offerShown) {
                    finish()
                }
            }
        }
        setTouchBlocked(true)
    }

    /**
     * 再次调起视频通过接口(音视频切换失败后调用)
     */
    fun requestCall() {
        // For an incoming call (toUserId 0 with a dial bean) the retry resends the pick-up request
        // for that call id. Otherwise it resends the dial request with the current callType and
        // the application's videoId and videoIdSource.
        if (toUserId == 0L && callDialBean != null) {
            presenter.markConversationRead(
                callDialBean?.data?.call?.id ?: 0L,
                MyApplication.getInstance().videoId,
                MyApplication.getInstance().videoIdSource
            )
            return
        }
        presenter.loadConversationMessages(
            toUserId, callType, MyApplication.getInstance()
                .videoId, MyApplication.getInstance().videoIdSource
        )
    }


    /**
     * Creates the fragment for an index only the first time, then removes the currently shown
     * fragment and shows the target one. Since creation copies bean fields into arguments, those
     * fields must be set before the first show. onMessagesLoaded, onMarkReadResult and
     * onDetailLoaded check the current index before calling this.
     */
    fun showFragment(index: Int) {
        if (!fragmentUtil.hasFragment(index)) {
            fragmentUtil.addFragment(createFragment(index), index)
        }
        fragmentUtil.removeFragment(fragmentUtil.getCurrentIndex())
        fragmentUtil.showFragment(index)
    }

    fun createFragment(index: Int): BaseFragment<*>? {
        // Indexes 1, 2 and 3 map to the dial, calling and end fragments; any other index returns
        // null. Building the end fragment also unregisters this activity from the default
        // EventBus.
        when (index) {
            1 -> return createCallDialFragment()
            2 -> return createCallingFragment()
            3 -> {
                EventBus.getDefault().unregister(this)
                return createCallEndFragment()
            }

            else -> return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 禁止截屏和录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Turns enabledFlag off while the call screen is in front (finish turns it back on) and marks
     * this activity as foreground for ActivityStateUtil.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume")
        //是否启用后台滑动
        MyApplication.getInstance().enabledFlag = false
        ActivityStateUtil.setForeground(getActivity(), true)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onResume so that ActivityStateUtil sees the screen as background once it is
        // no longer visible.
        ActivityStateUtil.setForeground(getActivity(), false)
    }

    /**
     * 重写键盘监听反馈，实现软键盘点击非输入框位置关闭
     *
     * @param ev 触摸事件
     * @return true 是否拦截事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On ACTION_DOWN the keyboard is hidden only when the touch is outside both views n0 and
        // n1 and outside the focused view, and the event is then dispatched normally. Every other
        // action goes straight to the window, falling back to onTouchEvent when no view consumes
        // it.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(
                    findViewById<View?>(R.id.n0),
                    ev
                ) && isTouchOutside(findViewById<View?>(R.id.n1), ev)
            ) {
                val view = getCurrentFocus()
                if (view != null && KeyboardUtil.isTouchOutside(view, ev)) {
                    KeyboardUtil.hideKeyboard(getActivity())
                }
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        val window = getWindow()
        return if (window != null && window.superDispatchTouchEvent(ev)) {
            true
        } else this.onTouchEvent(ev)
    }

    fun isTouchOutside(view: View?, event: MotionEvent): Boolean {
        // A missing view counts as touched inside, so a null n0 or n1 keeps the keyboard open.
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val leftBorder = location[0]
        val topBorder = location[1]
        // Compares the touch point with the view's on-screen box. For example, a view at (100,
        // 200) sized 50x40 spans x 100 to 150, so a touch at x 160 is outside; a touch exactly on
        // an edge is inside.
        return event.getX() < leftBorder || event.getX() > leftBorder + view.getWidth() || event.getY() < topBorder || event.getY() > topBorder + view.getHeight()
    }

    /**
     * 禁止后退键
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the callee bean and removes any call notification still showing once the screen
        // is destroyed.
        userBean = null

        //隐藏当前显示的 Notification
        NotificationHelper.cancelNotification(getContext())
    }

    override fun receiverEvent(event: Event<*>) {
        // Handles socket call events by name. pickUp reuses the pick-up result handler; hangUp,
        // gift and data act on the current fragment; conversation_type carries start, close or end
        // in its data. Names not listed are ignored.
        when (event.getName()) {
            "ws/call/pickUp" -> onMarkReadResult(true, event.getData() as String)
            "ws/call/hangUp" -> {
                userBean = null
                // Parsed before the fragment change so that createCallEndFragment finds it if the
                // end fragment is built now.
                hangUpBean = JsonUtils.fromJson(
                    event.getData() as String,
                    CallHangUpBean::class.java
                )

                // While still dialing, a hang-up just closes the screen. On the calling or end
                // screen, or any other index, it shows the end fragment.
                when (fragmentUtil.getCurrentIndex()) {
                    1 -> finish()
                    2, 3 -> {
                        showFragment(3)
                    }

                    else -> {
                        showFragment(3)
                    }
                }
            }

            "ws/call/gift" -> {
                val callGiftBean = JsonUtils.fromJson(
                    event.getData() as String,
                    CallGiftBean::class.java
                )
                // Gifts are forwarded only on the calling screen, only for call type 1 (the type
                // for which the launchers also request CAMERA), and only when the shown fragment
                // is a VideoCallingFragment; all others are dropped.
                val isVideo = fragmentUtil.getCurrentIndex() == 2 && callGiftBean.data?.call?.type == 1
                if (isVideo && fragmentUtil.getCurrentFragment() is VideoCallingFragment) {
                    val fragment =
                        fragmentUtil.getCurrentFragment() as VideoCallingFragment
                    fragment.onGiftReceived(callGiftBean)
                }
            }

            "ws/call/data" -> {
                val dataJson = JsonUtils.fromJson(
                    event.getData() as String,
                    CallDataBean::class.java
                )
                // Same filter as the gift event, applied to in-call data updates.
                val isVideo = fragmentUtil.getCurrentIndex() == 2 && dataJson.data?.call?.type == 1
                if (isVideo && fragmentUtil.getCurrentFragment() is VideoCallingFragment) {
                    val fragment =
                        fragmentUtil.getCurrentFragment() as VideoCallingFragment
                    fragment.handleCallBase(dataJson.data!!)
                }
            }

            "conversation_type" -> when (event.getData() as String) {
                "start" -> {
                    // Sends the pick-up request for the dial bean's call, or for id 0 when no bean
                    // is held.
                    presenter.markConversationRead(
                        callDialBean?.data?.call?.id ?: 0L,
                        MyApplication.getInstance().videoId,
                        MyApplication.getInstance().videoIdSource
                    )
                }

                "close" -> {
                    var errorMsg: String? = null
                    val extras = event.getExtras()
                    // The reason is read only when extras exist and are not empty; if the reason
                    // key is absent, toString on the null lookup gives the text "null".
                    if (!(extras == null || extras.isEmpty())) {
                        errorMsg = event.getExtras()["reason"].toString()
                    }
                    // While dialing a known call, the close is reported through
                    // loadConversationDetail with the reason and true, and the reply arrives in
                    // onDetailLoaded. Without call data, or past the dial screen, the activity
                    // simply finishes.
                    if (fragmentUtil.getCurrentIndex() == 1) {
                        if (callDialBean != null && callDialBean?.data != null) {
                            //取消成功
                            presenter.loadConversationDetail(
                                callDialBean?.data?.call?.id ?: 0L,
                                errorMsg,
                                true
                            )
                        } else {
                            finish()
                        }
                    } else {
                        finish()
                    }
                }

                "end" -> {
                    var errorMsg: String? = null
                    val extras1 = event.getExtras()
                    if (!(extras1 == null || extras1.isEmpty())) {
                        errorMsg = event.getExtras()["reason"].toString()
                    }
                    // Without a dial bean the end signal is ignored; otherwise it requests the
                    // call detail with false, and the reply arrives in onDetailLoaded.
                    if (callDialBean != null) {
                        //已经链接成功，通话中断
                        presenter.loadConversationDetail(
                            callDialBean?.data?.call?.id ?: 0L,
                            errorMsg,
                            false
                        )
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * 拨打电话接口结果
     */
    override fun onMessagesLoaded(success: Boolean, response: String) {
        // Results arriving after the screen has begun closing are dropped. On success the bean is
        // stored and the dial screen is ensured. A no-gold code opens recharge for the callee,
        // whose result returns through the LiveDataBus observer in initView. Any other failure
        // shows the message and finishes when the dialog is dismissed.
        if (!isFinishing && !isDestroyed) {
            val bean = JsonUtils.fromJson(response, CallDialBean::class.java)
            LogUtils.e("ggggggg" + bean.code)
            if (success) {
                callDialBean = bean
                if (fragmentUtil.getCurrentIndex() != 1) {
                    showFragment(1)
                }
                // The dial fragment was created in initView before this response, so its arguments
                // hold no CallDialBean; updateCallDialBean hands it the new one. Stream calls skip
                // this step.
                if (videoStreamBean == null) {
                    val fragment = fragmentUtil.getCurrentFragment() as VideoCallFragment
                    fragment.updateCallDialBean(callDialBean!!)
                }
                //打点上报
                val bundle = Bundle()
                bundle.putString("source_page", callPosition)
                bundle.putLong("Male_userid", MyApplication.getCurrentUser().id)
                // Missing price or callee id are sent as 0.
                bundle.putInt("video_Price", bean.data?.call?.goldPrice ?: 0)
                bundle.putLong("Female_userid", bean.data?.toUser?.id ?: 0L)
                bundle.putString("VideoCall_time", TimeUtils.now())
                AnalyticsTracker.getInstance().logEvent("VideoCall", bundle)
            } else if (BaseBean.isNoGold(bean.code)) {
                //余额不足，调起充值
                if (videoStreamBean != null) {
                    // The callee id comes from the stream bean when there is one, otherwise from
                    // the userBean read in initView; direction=out marks this as the caller's
                    // recharge.
                    AppNavigator.showRechargeDialog(
                        this, 1,
                        "from=videoCall&toUserId=${videoStreamBean!!.userId}&position=recharge&direction=out"
                    )
                } else {
                    AppNavigator.showRechargeDialog(
                        this, 1,
                        "from=videoCall&toUserId=${userBean!!.id}&position=recharge&direction=out"
                    )
                }
            } else {
                val dialog: Dialog = MessageDialog(getContext(), -1, bean.msg)
                dialog.setOnDismissListener { finish() }
                dialog.show()
            }
        }
    }

    /**
     * 接听结果，成功后打开通话中界面
     */
    override fun onMarkReadResult(success: Boolean, response: String) {
        //隐藏当前显示的 Notification
        NotificationHelper.cancelNotification(getContext())

        // 接听（等待页面）
        pickUpBean = JsonUtils.fromJson(response, CallPickUpBean::class.java)
        // Cancels the call notification and parses pickUpBean before branching, so the calling
        // fragment built by showFragment(2) receives it. A null code counts as 0 in the no-gold
        // check.
        if (success) {
            //接听
            if (fragmentUtil.getCurrentIndex() != 2) {
                showFragment(2)
            }
        } else {
            //判断钱不足，调起支付页面（或者排队失败，提示弹框）
            if (BaseBean.isNoGold(pickUpBean?.code ?: 0)) {
                // The user to recharge for is the other party. For example, a call from user 10 to
                // user 20 seen by user 20 gives isMyCall false, so userId is 10; seen by user 10
                // it gives 20. With no call data, userId is null.
                val isMyCall: Boolean =
                    callDialBean?.data?.call != null && callDialBean!!.data?.call!!.fromUserId == MyApplication.getCurrentUser().id
                val userId: Long? =
                    if (isMyCall) callDialBean?.data?.call?.toUserId else callDialBean?.data?.call?.fromUserId
                AppNavigator.showRechargeDialog(
                    this, 1,
                    "from=videoCall&toUserId=$userId&position=recharge&direction=in"
                )
            } else {
                //其他失败，弹框提示后关闭页面
                val dialog = MessageDialog(getContext(), -1, pickUpBean?.msg)
                // Unlike the dial failure, which finishes when its dialog is dismissed, this one
                // finishes when the confirm listener fires.
                dialog.setConfirmListener { finish() }
                dialog.show()
            }
        }
    }

    /**
     * 通话结束后,挂断视频电话页面
     *
     * @param response 挂断结果
     * @param isError  为true时直接关闭页面
     */
    override fun onDetailLoaded(response: String, isError: Boolean) {
        //隐藏当前显示的 Notification
        NotificationHelper.cancelNotification(getContext())
        // 视频挂断，本地释放接口处理 - 挂断（结束页面）
        ZegoEffectsUtils.getEngine().logoutRoom()
        // The room logout runs before the branch, so it happens on both paths. An error finishes
        // at once. Otherwise the hang-up bean is parsed only when the end screen is not already
        // shown, and the end screen appears only when that bean has call data; otherwise the
        // screen stays where it is.
        if (isError) {
            finish()
        } else {
            if (fragmentUtil.getCurrentIndex() != 3) {
                hangUpBean = JsonUtils.fromJson(response, CallHangUpBean::class.java)
                if (hangUpBean?.data?.call != null) {
                    showFragment(3)
                }
            }
        }
    }

    /** 用户基本信息（礼物列表和对方信息） */
    var userBean: UserBean? = null
    /** 对方用户ID */
    var toUserId: Long = 0
    /**
     * Read from the type extra with default 1; type 1 makes the launchers request CAMERA and is
     * the only type for which gift and data events are handled.
     */
    protected var callType: Int = 1

    /**
     * Copies the current userBean, callDialBean and videoStreamBean into arguments, and any that
     * are null go in as null. The argument keys differ in case from the intent extras, for example
     * UserBean here against userBean in the intent.
     */
    fun createCallDialFragment(): VideoCallFragment {
        val bundle = Bundle()
        bundle.putSerializable("UserBean", userBean)
        bundle.putSerializable("CallDialBean", callDialBean)
        bundle.putSerializable("videoStreamBean", videoStreamBean)
        val callFragment = VideoCallFragment()
        callFragment.setArguments(bundle)
        return callFragment
    }

    /**
     * The calling fragment gets only the pick-up bean, so onMarkReadResult must parse it before
     * showFragment(2).
     */
    fun createCallingFragment(): VideoCallingFragment {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", pickUpBean)
        val fragment = VideoCallingFragment()
        fragment.setArguments(bundle)
        return fragment
    }

    /**
     * Gets both pick-up and hang-up beans as they stand when index 3 is first shown.
     */
    fun createCallEndFragment(): BaseFragment<*> {
        val bundle = Bundle()
        bundle.putSerializable("CallPickUpBean", pickUpBean)
        bundle.putSerializable("CallHangUpBean", hangUpBean)
        val fragment = VideoCallEndFragment()
        fragment.setArguments(bundle)
        return fragment
    }

    companion object {
        /**
         * @param activity     当前Activity
         * @param toUserId     用户ID
         * @param userBean     用户BEAN
         * @param type         拨打视频OR音频
         */
        fun startUserCall(
            activity: Activity, toUserId: Long, userBean: UserBean,
            type: Int
        ) {
            // The caller's simple class name becomes the call position for analytics.
            val callPosition = activity.javaClass.getSimpleName()
            requestUserCall(
                activity, toUserId, userBean, type,
                callPosition
            )
        }

        fun requestUserCall(
            activity: Activity, toUserId: Long, userBean: UserBean,
            type: Int, toCallPosition: String
        ) {
            // A callee of the current user's gender gets a toast and no call, before any
            // permission is requested.
            if (userBean.gender == MyApplication.getCurrentUser().gender) {
                ToastUtil.showToastById(activity, R.string.a4m)
                return
            }
            // Microphone access is always needed; the camera is added only for type 1.
            val permissionList = ArrayList<String>()
            permissionList.add(Manifest.permission.RECORD_AUDIO)
            if (type == 1) {
                permissionList.add(Manifest.permission.CAMERA)
            }
            PermissionRequester.with(activity).permission(permissionList)
                .request(object : PermissionCallback {
                    // The camera prompt takes priority over the microphone prompt; confirming
                    // opens the permission settings screen for the denied list. If neither
                    // permission is in the list, nothing is shown.
                    override fun onDenied(permissions: MutableList<String>, all: Boolean) {
                        // 6: 相机权限提示, 7: 麦克风权限提示
                        if (permissions.contains(Manifest.permission.CAMERA)) {
                            val promptDialog =
                                PromptDialog(activity, 6)
                            promptDialog.setConfirmListener {
                                PermissionRequester.startPermissionActivity(
                                    activity, permissions
                                )
                            }
                            promptDialog.show()
                        } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                            val promptDialog =
                                PromptDialog(activity, 7)
                            promptDialog.setConfirmListener {
                                PermissionRequester.startPermissionActivity(
                                    activity, permissions
                                )
                            }
                            promptDialog.show()
                        }
                    }

                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        // Starts the call only when every requested permission is granted; a
                        // partial grant does nothing.
                        if (all) {
                            // Any running call screen is closed first, so the new intent starts a
                            // fresh instance and runs initView again.
                            ActivityUtils.finishActivity(
                                VideoCallActivity::class.java
                            )
                            //跳转页面
                            val intent =
                                Intent(activity, VideoCallActivity::class.java)
                            intent.putExtra("toUserId", toUserId)
                            intent.putExtra("userBean", userBean)
                            intent.putExtra("type", type)
                            intent.putExtra("toCallPosition", toCallPosition)
                            // NEW_TASK lets this screen start from any Activity; finish later
                            // removes the whole task with finishAndRemoveTask.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                            )
                            // A VideoDetailActivity caller is closed once the call screen is
                            // launched.
                            if (activity is VideoDetailActivity) {
                                activity.finish()
                            }
                        }
                    }
                })
        }

        /**
         * Skips the gender check and permission request; with no toUserId extra, initView takes
         * the incoming-call branch and uses the passed bean.
         */
        fun startCallFromDial(activity: Activity, callDialBean: CallDialBean) {
            ActivityUtils.finishActivity(VideoCallActivity::class.java)
            //跳转页面
            val intent = Intent(activity, VideoCallActivity::class.java)
            intent.putExtra("callDialBean", callDialBean)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }

        /**
         * Unlike requestUserCall, this skips the gender check and passes a stream bean, which may be
         * null, instead of a UserBean.
         */
        fun startVideoStreamCall(
            activity: Activity, toUserId: Long, bean: VideoStreamBean?,
            type: Int
        ) {
            val permissionList = ArrayList<String>()
            permissionList.add(Manifest.permission.RECORD_AUDIO)
            if (type == 1) {
                permissionList.add(Manifest.permission.CAMERA)
            }
            PermissionRequester.with(activity).permission(permissionList)
                .request(object : PermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, all: Boolean) {
                        // 6: 相机权限提示, 7: 麦克风权限提示
                        if (permissions.contains(Manifest.permission.CAMERA)) {
                            val promptDialog =
                                PromptDialog(activity, 6)
                            promptDialog.setConfirmListener {
                                PermissionRequester.startPermissionActivity(
                                    activity, permissions
                                )
                            }
                            promptDialog.show()
                        } else if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
                            val promptDialog =
                                PromptDialog(activity, 7)
                            promptDialog.setConfirmListener {
                                PermissionRequester.startPermissionActivity(
                                    activity, permissions
                                )
                            }
                            promptDialog.show()
                        }
                    }

                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        if (all) {
                            ActivityUtils.finishActivity(
                                VideoCallActivity::class.java
                            )
                            //跳转页面
                            val intent =
                                Intent(activity, VideoCallActivity::class.java)
                            intent.putExtra("toUserId", toUserId)
                            // A null bean puts a null extra, so initView skips the stream branch
                            // and, if toUserId is non-zero, dials through the toUserId branch
                            // without a userBean.
                            intent.putExtra("videoStreamBean", bean)
                            intent.putExtra("type", type)
                            // The call position is taken from the caller's class name here, the
                            // same way startUserCall does.
                            intent.putExtra(
                                "toCallPosition",
                                activity.javaClass.getSimpleName()
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.startActivity(intent)
                            activity.overridePendingTransition(
                                android.R.anim.fade_in,
                                android.R.anim.fade_out
                            )
                            if (activity is VideoDetailActivity) {
                                activity.finish()
                            }
                        }
                    }
                })
        }
    }
}
