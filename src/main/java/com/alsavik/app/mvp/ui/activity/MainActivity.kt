/*
 * Main tabbed screen: it hosts four fragments in a non-swipeable pager with a bottom navigation
 * bar, and staggers the startup requests made through MainPresenter. It turns server events
 * received in receiverEvent and LiveDataBus keys into call screens, rating, update, sign-in, VIP
 * and reward dialogs. It watches NIM for incoming messages and for being logged out. Incoming
 * messages are shown as swipeable banners on whichever activity is on top. Shared state lives in
 * the companion (the live instance and a pending dial frame). viewBinding must be assigned in
 * createContentView before any other method here touches it.
 */
package com.alsavik.app.mvp.ui.activity

import com.singular.sdk.Singular
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.dialog.BuyVipPromptDialog
import app.lorletor.alsavik.dialog.RewardDialog
import app.lorletor.alsavik.dialog.SignInDialog
import app.lorletor.alsavik.dialog.SignInRewardDialog
import com.alsavik.app.mvp.ui.fragment.MessageFm
import app.lorletor.alsavik.mvvm.repository.GooglePayRepository
import app.lorletor.alsavik.mvvm.vm.MainVM
import app.lorletor.alsavik.mvvm.vm.RechargeSignInVM
import app.lorletor.alsavik.mvvm.vm.WalletVM
import app.lorletor.alsavik.util.AppNavigator
import app.base.ActivityStack
import app.base.ImageLoader
import com.alibaba.fastjson.JSONObject
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.base.common.view.CircleImageView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.NotificationUtils
import com.alsavik.app.im.custom.GiftAttachment
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDetailsBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallPickUpBean
import com.alsavik.app.mvp.bean.NimUserInfoExtend
import com.alsavik.app.mvp.bean.UpdateBean
import com.alsavik.app.mvp.bean.UserConfigBean
import com.alsavik.app.mvp.bean.VideoStreamWrapp
import com.alsavik.app.mvp.presenter.MainPresenter
import com.alsavik.app.mvp.ui.fragment.DynamicListFragment
import com.alsavik.app.mvp.ui.fragment.FateFragment
import com.alsavik.app.mvp.ui.fragment.MyFragment
import com.alsavik.app.mvp.view.HeadCivImageView
import com.alsavik.app.mvp.view.dialog.RatingDialog
import com.alsavik.app.mvp.view.dialog.RechargeDialogUI
import com.alsavik.app.mvp.view.dialog.VipSignDialog
import com.alsavik.app.utils.AppLifecycleCallbacks
import com.alsavik.app.utils.LogoutHelper
import com.alsavik.app.utils.VibrateUtils
import com.google.android.play.core.review.ReviewManagerFactory
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import app.util.JsonUtils
import app.util.StringUtils
import app.util.ToastUtil
import app.dialog.MessageFragmentAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.binding.MainTabsBinding
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import contract.MainViewContract
import app.network2.UserConfig
import app.active.JsonLogger.userConfig
import dialog.UpdateDialog
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The activity is the presenter's view through MainViewContract. Results come back through
 * onMainDataLoaded, onCallDialLoaded and showVipSignIn, while other components reach it through
 * receiverEvent and LiveDataBus keys.
 */
class MainActivity : BaseActivity<MainPresenter>(), MainViewContract {

    /**
     * All three view models are scoped to this activity, so they outlive configuration changes but
     * not the activity itself.
     */
    private val mainVm: MainVM by viewModels()
    private val rechargeSignInVm: RechargeSignInVM by viewModels()
    private val walletVm: WalletVM by viewModels()

    /**
     * Assigned only in initImmersionBar and not read anywhere else here.
     */
    private lateinit var immersionBar: ImmersionBar
    /**
     * Registered with AppUtils at the end of initView and unregistered in onDestroy, so it must be
     * the same instance both times.
     */
    private val activityLifecycleListener = com.alsavik.app.mvp.ui.activity.NotificationToggleListener()

    /**
     * Kept as a field because it is attached with observeForever, which is not tied to the
     * lifecycle; onDestroy must remove this exact instance.
     */
    private val goldBonusObserver = Observer<Any> { onGoldBonusReceived(it) }

    /**
     * Posted on the root view with a three-minute delay from onMainDataLoaded, and cancelled by
     * onGoldBonusReceived and onDestroy.
     */
    private val rechargeCheckRunnable = Runnable { showRechargeSignIn() }

    /**
     * Posted two minutes after a "start_buy_vip_timer" event for a non-VIP user, and cancelled in
     * onDestroy.
     */
    private val buyVipDialogRunnable = Runnable { showBuyVipDialog() }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts. The grant result is ignored.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * Both NIM observers are fields so that registerObservers passes the same instance when
     * registering and when unregistering; a new lambda would not unregister the old one.
     */
    private val onlineStatusObserver: com.netease.nimlib.sdk.Observer<StatusCode> =
        com.netease.nimlib.sdk.Observer { onOnlineStatusChanged(it) }

    private val incomingMessageObserver: com.netease.nimlib.sdk.Observer<List<IMMessage>> =
        com.netease.nimlib.sdk.Observer { onIncomingMessages(it) }

    lateinit var viewBinding: MainTabsBinding

    companion object {
        // Dial event received while the app was in the background, handled on the next chance
        var pendingCallJson: JSONObject? = null

        // The live main screen, or null while none is created
        private var instance: MainActivity? = null

        // Navigation and dialog held back until the screen can show them; a call screen clears them
        private var pendingJump: Any? = null
        private var pendingDialog: Any? = null

        /**
         * Returns null after this instance's onDestroy, or before createContentView has run.
         */
        fun getInstance(): MainActivity? = instance

        /** A call/dial frame that came while this screen was not alive, kept for handlePendingCall(). */
        fun handleCallDial(json: JSONObject) {
            // Only the latest frame is kept, so a second dial frame that arrives before handling
            // overwrites the first.
            pendingCallJson = json
        }

        /**
         * The view must still be attached to a ViewGroup parent, because removeViewFromParent
         * casts view.parent without a null check.
         */
        fun onTipDismissClick(activity: MainActivity, view: View) {
            activity.removeViewFromParent(view)
        }

        fun setPendingJump(jump: Any?) {
            pendingJump = jump
        }

        fun setPendingDialog(dialog: Any?) {
            pendingDialog = dialog
        }

        /**
         * queryRecentContactsBlock is a blocking call, so this must run off the main thread;
         * onMainDataLoaded starts it on a plain Thread. A contact qualifies when its last time is
         * at least expireMs old, compared in milliseconds. For example, with expireMs =
         * 86_400_000, a contact last active two days ago is deleted both locally and remotely and
         * its history is cleared, while one active an hour ago is kept.
         */
        private fun clearExpiredConversations(expireMs: Long) {
            val now = System.currentTimeMillis()
            var hasCleared = false
            for (contact in NIMClient.getService(MsgService::class.java).queryRecentContactsBlock()) {
                if (now - contact.time >= expireMs) {
                    NIMClient.getService(MsgService::class.java)
                        .deleteRecentContact(contact.contactId, contact.sessionType, DeleteTypeEnum.LOCAL_AND_REMOTE, true)
                    NIMClient.getService(MsgService::class.java)
                        .clearChattingHistory(contact.contactId, contact.sessionType)
                    hasCleared = true
                }
            }
            // The refresh is posted once after the loop rather than once per contact, so observers
            // reload conversations at most once per pass and not at all when nothing expired.
            if (hasCleared) {
                LiveDataBus.with("refresh_conversation").postValue(true)
            }
        }
    }

    /**
     * Runs from rechargeCheckRunnable. The "recharge_check_in" flag is set by the
     * signInResultLiveData observer, so a user who already checked in gets no prompt. Otherwise
     * the posted key opens SignInDialog through initObservers.
     */
    private fun showRechargeSignIn() {
        if (SPUtils.getInstance(UserConfig.getUserConfigName()).getBoolean("recharge_check_in", false)) {
            return
        }
        LiveDataBus.with("show_recharge_sign_in_dialog").postValue(true)
    }

    /**
     * The observer of this key checks VIP status again, because the user may have bought VIP
     * during the two-minute delay.
     */
    private fun showBuyVipDialog() {
        LiveDataBus.with("show_buy_vip_dialog").postValue(true)
    }

    /**
     * Pass true to attach both NIM observers (done in initData) and false to detach them (done in
     * onDestroy). The two calls must stay paired.
     */
    private fun registerObservers(register: Boolean) {
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage(incomingMessageObserver, register)
        NIMClient.getService(AuthServiceObserver::class.java)
            .observeOnlineStatus(onlineStatusObserver, register)
    }

    /**
     * The view is hidden before it is detached, so it disappears even if removal is delayed. Used
     * for message banners and tips.
     */
    private fun removeViewFromParent(view: View) {
        view.visibility = View.GONE
        (view.parent as ViewGroup).removeView(view)
    }

    /**
     * Resets one tab to its unselected icon. Values outside 0..3, such as the -1 passed on first
     * selection, change nothing.
     */
    private fun setNavIcon(tab: Int) {
        when (tab) {
            0 -> viewBinding.ivNavHome.setImageResource(R.mipmap.eu)
            1 -> viewBinding.ivNavDynamic.setImageResource(R.mipmap.es)
            2 -> viewBinding.ivNavMessage.setImageResource(R.mipmap.ew)
            3 -> viewBinding.ivNavMy.setImageResource(R.mipmap.ey)
        }
    }

    /**
     * The callback passed to VipSignDialog opens the sign-in screen through AppNavigator.
     */
    private fun showSignInDialog() {
        VipSignDialog.show(supportFragmentManager) {
            AppNavigator.openSignIn(this@MainActivity)
        }
    }

    /**
     * Parses the "body" field of the stored frame into a CallDialBean and asks the presenter to
     * check the call; the answer arrives in onCallDialLoaded. The field is cleared afterwards, so
     * each stored frame is handled once even though this runs from both initData and the
     * "ws/call/dial/background" event.
     */
    private fun handlePendingCall() {
        pendingCallJson?.let {
            val callDialBean = JsonUtils.fromJson(it.getString("body"), CallDialBean::class.java)
            presenter.loadCallDial(callDialBean)
            pendingCallJson = null
        }
    }

    /**
     * Two-step Play review flow: the review dialog is launched only after requestReviewFlow
     * succeeds. A failed request does nothing, and no error reaches the user.
     */
    private fun requestAppReview() {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result).addOnCompleteListener { result ->
                    result.isSuccessful
                }
            }
        }
    }

    /**
     * Any VideoCallActivity that is still alive is finished first, so at most one call screen
     * exists. A null bean only finishes the old screen.
     */
    private fun startVideoCall(callDialBean: CallDialBean?) {
        if (ActivityStack.isActivityAlive(VideoCallActivity::class.java)) {
            ActivityStack.finishActivity(ActivityStack.getActivity(VideoCallActivity::class.java))
        }
        callDialBean?.let { VideoCallActivity.startCallFromDial(activity, it) }
    }

    /**
     * Restores the previous tab's normal icon, shows the selected icon for the new tab, then
     * switches page without a scroll animation. currentTab may be -1 when no tab was selected yet.
     */
    private fun selectTab(tabIndex: Int, currentTab: Int) {
        setNavIcon(currentTab)
        when (tabIndex) {
            0 -> viewBinding.ivNavHome.setImageResource(R.mipmap.ev)
            1 -> viewBinding.ivNavDynamic.setImageResource(R.mipmap.et)
            2 -> viewBinding.ivNavMessage.setImageResource(R.mipmap.ex)
            3 -> viewBinding.ivNavMy.setImageResource(R.mipmap.ez)
        }
        viewBinding.viewPage.setCurrentItem(tabIndex, false)
    }


    override fun createPresenter() = MainPresenter(this)

    /**
     * On success it parses the config, stores it in JsonLogger and MyApplication, and publishes it
     * on LiveDataBus. It then starts conversation expiry and the recharge check-in flow. On
     * failure it retries after ten seconds, and keeps doing so every ten seconds until a load
     * succeeds.
     */
    override fun onMainDataLoaded(isSuccess: Boolean, response: String) {
        if (isSuccess) {
            userConfig = JsonUtils.fromJson(response, UserConfigBean::class.java)
            MyApplication.getInstance().userConfig = userConfig

            val liveDataBus = LiveDataBus
            val aiChatLiveData = liveDataBus.with("ai_chat_enable")
            // Missing config data counts as AI chat disabled.
            aiChatLiveData.postValue(userConfig.data?.canAiChat ?: false)

            val userConfigLiveData = liveDataBus.with("user_config")
            userConfigLiveData.postValue(userConfig)

            // A value of zero or less turns conversation expiry off.
            if (userConfig.data != null && userConfig.data!!.imSessionExpiresIn > 0) {
                // Treated as seconds and converted to milliseconds for clearExpiredConversations;
                // for example, 3600 becomes 3_600_000.
                val expireMs = userConfig.data!!.imSessionExpiresIn * 1000
                Thread {
                    clearExpiredConversations(expireMs)
                }.start()
            }

            // When the "recharge_check_in_prompt" flag is set, the prompt is delayed by 180_000 ms
            // (3 × 60 × 1000). Otherwise, a user who already checked in stops here, and anyone
            // else gets the recharge config fetched. The result of that fetch is handled by the
            // rechargeConfigLiveData observer in initObservers.
            if (userConfig.data?.canPayCheckIn == true) {
                if (SPUtils.getInstance(UserConfig.getUserConfigName()).getBoolean("recharge_check_in_prompt", false)) {
                    viewBinding.root.postDelayed(rechargeCheckRunnable, 3 * 60 * 1000L)
                } else {
                    if (SPUtils.getInstance(UserConfig.getUserConfigName()).getBoolean("recharge_check_in", false)) {
                        return
                    }
                    rechargeSignInVm.fetchRechargeConfig()
                }
            }
        } else {
            // Exceptions thrown by the retry are swallowed, so a failing load cannot crash the
            // delayed callback.
            viewBinding.root.postDelayed({
                try {
                    (presenter as? MainPresenter)?.loadMainData()
                } catch (e: Exception) {
                }
            }, 10000L)
        }
    }

    override fun showVipSignIn() {
        showSignInDialog()
    }

    /**
     * A call screen is started only when the loaded call reports status 0. A successful result is
     * assumed to carry a non-null response.
     */
    override fun onCallDialLoaded(isSuccess: Boolean, response: String?, callEvent: CallDialBean?) {
        if (isSuccess) {
            val callDetailsBean = JsonUtils.fromJson(response!!, CallDetailsBean::class.java)
            if (callDetailsBean?.data?.call?.status == 0) {
                startVideoCall(callEvent)
            }
        }
    }


    /**
     * instance is published here rather than in onCreate code, so getInstance() returns this
     * screen as soon as its views exist.
     */
    override fun createContentView(): View {
        viewBinding = MainTabsBinding.inflate(layoutInflater)
        instance = this
        return viewBinding.root
    }

    /**
     * Registers the NIM observers and handles any dial frame stored before this screen existed. It
     * then spaces out the two presenter requests: main data after 3 s and the VIP sign-in check
     * after 5 s. Each request is wrapped in try/catch so that a failure inside a delayed callback
     * is swallowed.
     */
    override fun initData(bundle: Bundle?) {
        registerObservers(true)
        handlePendingCall()

        viewBinding.root.postDelayed({
            try {
                (presenter as? MainPresenter)?.loadMainData()
            } catch (e: Exception) { }
        }, 3000L)

        viewBinding.root.postDelayed({
            try {
                (presenter as? MainPresenter)?.checkVipSignIn()
            } catch (e: Exception) { }
        }, 5000L)

        val updateData = LiveDataBus.with("update_app", UpdateBean.DataBean::class.java)
        // Observed sticky, so an update posted before this activity existed is still shown. The
        // time of the last prompt is stored so that the prompt appears at most once per period
        // checked by TimeUtils.isToday.
        updateData.observeSticky(this) { dataBean ->
            val lastShowUpdateTime = SPUtils.getInstance(UserConfig.getUserConfigName()).getLong("today_show_app_update")
            // Only an optional update is shown here: a build marked latest or forceUpdate is
            // skipped by this observer, as is one already prompted today.
            if (!dataBean.latest && !dataBean.forceUpdate && !TimeUtils.isToday(lastShowUpdateTime)) {
                val prefs = SPUtils.getInstance(UserConfig.getUserConfigName())
                prefs.put("today_show_app_update", System.currentTimeMillis())
                UpdateDialog.show(supportFragmentManager, dataBean)
            }
        }
    }

    /**
     * Content is drawn under the status bar with dark status-bar and navigation icons, and
     * keyboardEnable lets the layout adjust to the soft keyboard.
     */
    override fun initImmersionBar() {
        immersionBar = ImmersionBar.with(activity)
        immersionBar.fitsSystemWindows(false)
            .navigationBarColor(R.color.x0)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .keyboardEnable(true)
            .init()
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private var lastBackPressTime = 0L

    /**
     * A second back press within 2000 ms sends the user to the home screen instead of finishing
     * this activity, so it keeps running. For example: a press at t = 0 shows the toast, a press
     * at t = 1500 goes home, and a press at t = 2500 would show the toast again.
     */
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        if (now - lastBackPressTime > 2000L) {
            ToastUtil.showToastById(context, R.string.a_w)
            lastBackPressTime = now
        } else {
            try {
                val backToHomeIntent = Intent(Intent.ACTION_MAIN)
                backToHomeIntent.addCategory(Intent.CATEGORY_HOME)
                startActivity(backToHomeIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Cleared only when it still points to this instance, because a newer MainActivity may
        // already have replaced it.
        if (instance === this) instance = null
        // Pending delayed prompts are removed so they cannot run against a destroyed activity.
        viewBinding.root.removeCallbacks(rechargeCheckRunnable)
        viewBinding.root.removeCallbacks(buyVipDialogRunnable)
        // Required because this observer was attached with observeForever and would otherwise keep
        // this activity reachable.
        LiveDataBus.with("ws/vip/bonus/gold").removeObserver(goldBonusObserver)
        permissionLauncher.unregister()
        registerObservers(false)
        super.onDestroy()
        AppUtils.unregisterAppStatusChangedListener(activityLifecycleListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not just the first, so the view model's data is
        // refreshed after each visit elsewhere.
        mainVm.onResumeRefresh()
    }

    /**
     * Each tab handler ignores a tap on the tab that is already selected.
     */
    override fun initListener() {
        viewBinding.navHome.setOnClickListener { onHomeTabClick(it) }
        viewBinding.navDynamic.setOnClickListener { onDynamicTabClick(it) }
        viewBinding.navMessage.setOnClickListener { onMessageTabClick(it) }
        viewBinding.navMy.setOnClickListener { onMyTabClick(it) }
    }

    /**
     * Reads the current page before switching, so selectTab can restore that tab's icon.
     */
    private fun onHomeTabClick(view: View) {
        val currentItem = viewBinding.viewPage.currentItem
        if (currentItem != 0) {
            selectTab(0, currentItem)
        }
    }

    private fun onDynamicTabClick(view: View) {
        val currentItem = viewBinding.viewPage.currentItem
        if (currentItem != 1) {
            selectTab(1, currentItem)
        }
    }

    private fun onMessageTabClick(view: View) {
        val currentItem = viewBinding.viewPage.currentItem
        if (currentItem != 2) {
            selectTab(2, currentItem)
        }
    }

    private fun onMyTabClick(view: View) {
        val currentItem = viewBinding.viewPage.currentItem
        if (currentItem != 3) {
            selectTab(3, currentItem)
        }
    }

    /**
     * Sets the analytics user id and asks ActivityStack to finish the activities it tracks. It
     * then builds the four-page pager. Swiping is disabled, and offscreenPageLimit equals the page
     * count, so every fragment stays created. The first page is selected with no previous tab.
     */
    override fun initView(bundle: Bundle?) {
        Singular.setCustomUserId(MyApplication.getCurrentUser().id.toString())
        MyApplication.getInstance().loadMessageSettings()
        ActivityStack.finishAllActivities()

        GooglePayRepository.getInstance().ensureBillingConnected()

        val listFragment = listOf(FateFragment(), DynamicListFragment(), MessageFm(), MyFragment())
        val adapter = MessageFragmentAdapter(this, listFragment)
        viewBinding.viewPage.adapter = adapter
        viewBinding.viewPage.isUserInputEnabled = false
        viewBinding.viewPage.offscreenPageLimit = adapter.itemCount
        selectTab(0, -1)

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is requested only on
        // those versions and only while notifications are off.
        if (!NotificationUtils.areNotificationsEnabled() && Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }

        val ivGame = viewBinding.ivGame
        // The game icon is kept horizontally within 0..maxWidth.
        val maxWidth = ScreenUtils.getScreenWidth()
        // The icon may move vertically between minHeight and maxHeight, the screen height minus
        // the value from BarUtils.getNavBarHeight.
        val maxHeight = ScreenUtils.getScreenHeight() - BarUtils.getNavBarHeight()
        val minHeight = BarUtils.getStatusBarHeight()

        // onDown returns true so that the detector keeps receiving the rest of the gesture;
        // without it, onScroll and onSingleTapUp would never fire.
        val gameTouchListener = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent) = true

                // Drags the floating game icon while keeping it inside the screen bounds
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    // Event coordinates are relative to the icon itself, which moves during the
                    // drag. When the finger is right of the icon's left edge, the offset from the
                    // down point is applied. Otherwise e2.x, which is then zero or negative, is
                    // applied directly. The result is clamped so the icon stays fully on screen.
                    // Example: width 100, maxWidth 1080, x = 1000 and an offset of 30 would give a
                    // right edge of 1130, so x becomes 980.
                    if (e2.x > 0f) {
                        var x = e2.x - e1!!.x
                        if (ivGame.x + x < 0f) {
                            ivGame.x = 0f
                        } else if (ivGame.x + x + ivGame.width > maxWidth) {
                            ivGame.x = (maxWidth - ivGame.width).toFloat()
                        } else {
                            ivGame.x += x
                        }
                    } else {
                        if (ivGame.x + e2.x < 0f) {
                            ivGame.x = 0f
                        } else if (ivGame.x + e2.x + ivGame.width > maxWidth) {
                            ivGame.x = (maxWidth - ivGame.width).toFloat()
                        } else {
                            ivGame.x += e2.x
                        }
                    }

                    // Vertical movement follows the same rule, clamped between the status bar
                    // height and maxHeight minus the icon height.
                    if (e2.y > 0) {
                        var y = e2.y - e1!!.y
                        if (ivGame.y + y < minHeight) {
                            ivGame.y = minHeight.toFloat() * 1f
                        } else if (ivGame.y + y + ivGame.height > maxHeight) {
                            ivGame.y = (maxHeight - ivGame.height).toFloat()
                        } else {
                            ivGame.y += y
                        }
                    } else {
                        if (ivGame.y + e2.y < minHeight) {
                            ivGame.y = minHeight.toFloat() * 1f
                        } else if (ivGame.y + e2.y + ivGame.height > maxHeight) {
                            ivGame.y = (maxHeight - ivGame.height).toFloat()
                        } else {
                            ivGame.y += e2.y
                        }
                    }
                    return false
                }

                // A tap opens WebActivity with the game's url, name and token, but only once the
                // view model holds a game with a non-empty url.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    mainVm.gameLiveData.value?.let { game ->
                        if (!game.url.isNullOrEmpty()) {
                            val webBundle = Bundle()
                            webBundle.putString("url", game.url)
                            webBundle.putString("title", game.name)
                            webBundle.putString("token", game.token)
                            this@MainActivity.navigateWithExtras(WebActivity::class.java, webBundle)
                        }
                    }
                    return false
                }
            }
        )

        // The listener returns the detector's answer, so the icon consumes every touch after
        // onDown.
        viewBinding.ivGame.setOnTouchListener { _, event ->
            gameTouchListener.onTouchEvent(event)
        }

        // NIM notifications are turned off while the app is in the foreground; the listener turns
        // them on again when the app goes to the background.
        AppUtils.registerAppStatusChangedListener(activityLifecycleListener)
        NIMClient.toggleNotification(false)
        initObservers()
        walletVm.refreshWallet()
        mainVm.loadData()
    }

    /**
     * Server events are dispatched by name. Several branches return early on MyApplication state
     * or on the activity currently on top.
     */
    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "ws/call/dial" -> {
                // Returns early when MyApplication reports isInitialized. A String payload starts
                // the call at once, while a JSONObject payload is stored and handled later by
                // handlePendingCall.
                if (MyApplication.getInstance().isInitialized) return
                if (event.data is String) {
                    val callDialBean = JsonUtils.fromJson(event.data as String, CallDialBean::class.java)
                    startVideoCall(callDialBean)
                } else if (event.data is JSONObject) {
                    pendingCallJson = event.data as JSONObject
                }
            }

            "ws/call/dial/background" -> {
                // Processes any dial frame stored earlier; if none is stored, this does nothing.
                handlePendingCall()
            }

            "ws/call/pickUp" -> {
                // The payload is assumed to be a String. Only calls marked fromMatch == 1 open
                // MatchActivity.
                val callPickBean = JsonUtils.fromJson(event.data as String, CallPickUpBean::class.java)
                val call = callPickBean.data?.call
                if (callPickBean.data != null && call != null && call.fromMatch == 1) {
                    MatchActivity.start(activity, callPickBean)
                }
            }

            "rating_count" -> {
                // Submitting the rating dialog starts the Play review flow; the "ws/rating/show"
                // branch below does the same.
                RatingDialog(this).setSubmitListener { requestAppReview() }.show()
            }

            "ws/rating/show" -> {
                RatingDialog(this).setSubmitListener { requestAppReview() }.show()
            }

            "ws/freeCall/dial" -> {
                // The fake call screen opens only when every gate passes. It is skipped when
                // MyApplication reports isInitialized, when the app is in the background, when
                // footerEnabled is off, or when a WebActivity is on top.
                if (MyApplication.getInstance().isInitialized) return
                if (AppLifecycleCallbacks.inBackground) return
                if (!MyApplication.footerEnabled) return
                if (ActivityStack.topActivity() is WebActivity) return
                val fakeCallBean = JsonUtils.fromJson(event.data as String, CallDialBean::class.java)
                FakeVideoActivity.start(this, fakeCallBean)
            }

            "ws/live/call" -> {
                // No incoming live call is shown over a call, match, video detail or recharge
                // screen.
                if (ActivityUtils.getTopActivity() is VideoDetailActivity
                    || ActivityUtils.getTopActivity() is VideoCallActivity
                    || ActivityUtils.getTopActivity() is FakeVideoActivity
                    || ActivityUtils.getTopActivity() is RechargeDialogUI
                    || ActivityUtils.getTopActivity() is MatchActivity
                ) return

                if (MyApplication.getInstance().isInitialized) return

                if (event.data is String) {
                    val videoStreamWrapp = JsonUtils.fromJson(event.data as String, VideoStreamWrapp::class.java)
                    // The stream is marked as being called before it is handed over, and a missing
                    // user id becomes 0.
                    videoStreamWrapp.data?.isBeCall = true
                    VideoCallActivity.startVideoStreamCall(
                        this, videoStreamWrapp.data?.userId ?: 0L, videoStreamWrapp.data, 1
                    )
                }
            }
        }
    }

    /**
     * Called from initView. Most observers are tied to this activity's lifecycle, except the gold
     * bonus observer, which must be removed manually.
     */
    fun initObservers() {
        mainVm.gameLiveData.observe(this) { game ->
            if (!game.url.isNullOrEmpty()) {
                // The icon is shown only for a game with a url, so it stays hidden until the view
                // model supplies one.
                imageloader.ImageLoader.loadUrl(this, game.icon, viewBinding.ivGame)
                viewBinding.ivGame.visibility = View.VISIBLE
            }
        }

        // The badge caps its text: 5 shows "5", 150 shows "99+", and 0 or less hides the badge.
        mainVm.unreadCountLiveData.observe(this) { count ->
            if (count > 0) {
                if (count > 99) {
                    viewBinding.tvMessageTips.text = "99+"
                } else {
                    viewBinding.tvMessageTips.text = count.toString()
                }
                viewBinding.tvMessageTips.visibility = View.VISIBLE
            } else {
                viewBinding.tvMessageTips.visibility = View.GONE
            }
        }

        LiveDataBus.with("update_system_unread", Boolean::class.java).observe(this) { refresh ->
            if (refresh) mainVm.refreshSystemUnread()
        }

        LiveDataBus.with("refresh_conversation").observe(this) {
            mainVm.refreshConversations()
        }

        LiveDataBus.with("ws/vip/bonus/gold").observeForever(goldBonusObserver)

        // A config with canCheckIn set triggers sign-in only when todayCanCheckIn is also true;
        // otherwise nothing happens. A config without canCheckIn shows SignInDialog instead. A
        // null value would throw here.
        rechargeSignInVm.rechargeConfigLiveData.observe(this) { config ->
            if (config!!.canCheckIn) {
                if (config.todayCanCheckIn) {
                    rechargeSignInVm.signIn()
                }
            } else {
                SignInDialog().showDialog(supportFragmentManager)
            }
        }

        LiveDataBus.with("ws/checkIn/payUser/start").observe(this) {
            rechargeSignInVm.signIn()
        }

        // Stores the checked-in flag first, so showRechargeSignIn and onMainDataLoaded skip later
        // prompts. It then shows the reward and starts the VIP prompt timer.
        rechargeSignInVm.signInResultLiveData.observe(this) { result ->
            SPUtils.getInstance(UserConfig.getUserConfigName()).put("recharge_check_in", true)
            SignInRewardDialog().setSignInEntity(result!!).showDialog(supportFragmentManager)
            LiveDataBus.with("start_buy_vip_timer").postValue(true)
        }

        // The VIP prompt is delayed by 120_000 ms (2 × 60 × 1000) and is skipped for users who are
        // already VIP.
        LiveDataBus.with("start_buy_vip_timer", Boolean::class.java).observe(this) { start ->
            if (start && !MyApplication.getCurrentUser().isVip()) {
                viewBinding.root.postDelayed(buyVipDialogRunnable, 2 * 60 * 1000L)
            }
        }

        LiveDataBus.with("show_buy_vip_dialog", Boolean::class.java).observe(this) {
            if (!MyApplication.getCurrentUser().isVip()) {
                BuyVipPromptDialog().showDialog(supportFragmentManager)
            }
        }

        LiveDataBus.with("show_recharge_sign_in_dialog").observe(this) {
            SignInDialog().showDialog(supportFragmentManager)
        }
    }

    /**
     * Lets NIM show system notifications only while the app is in the background, and turns them
     * off again when it returns to the foreground.
     */
    private class NotificationToggleListener : Utils.OnAppStatusChangedListener {
        override fun onForeground(activity: Activity) {
            NIMClient.toggleNotification(false)
        }

        override fun onBackground(activity: Activity) {
            NIMClient.toggleNotification(true)
        }
    }

    /**
     * Cancels any pending recharge prompt and shows the reward on whatever FragmentActivity is on
     * top. The amount comes from data.gold in the payload's JSON text; if that cannot be parsed, a
     * fixed amount of 1000 is shown instead. If the top activity is not a FragmentActivity, only
     * the cancellation happens.
     */
    private fun onGoldBonusReceived(result: Any) {
        val activity = ActivityUtils.getTopActivity()
        if (activity is FragmentActivity) {
            viewBinding.root.removeCallbacks(rechargeCheckRunnable)
            try {
                val data = org.json.JSONObject(result.toString()).getJSONObject("data")
                val amount = data.getInt("gold")
                RewardDialog().setAwardAmount(amount).showDialog(activity.supportFragmentManager)
            } catch (e: Exception) {
                RewardDialog().setAwardAmount(1000).showDialog(activity.supportFragmentManager)
            }
        } else {
            viewBinding.root.removeCallbacks(rechargeCheckRunnable)
        }
    }

    /**
     * Only statuses for which NIM will not log in again by itself trigger this. The user is then
     * logged out, the phone login screen is opened, and every other activity is finished.
     */
    private fun onOnlineStatusChanged(code: StatusCode) {
        if (code.wontAutoLogin()) {
            ToastUtil.showToastById(context, R.string.a83)
            LogoutHelper().logout()
            startActivity(Intent(this@MainActivity, LoginForPhoneActivity::class.java))
            ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
        }
    }

    /**
     * Each message is filtered in turn. The sender's own messages are skipped, as are messages
     * from the peer of an open IMActivity, and all messages when popups are disabled. A message
     * that passes makes the phone vibrate. If the message tab is not selected, its icon becomes
     * the sender's avatar, taken from the local cache or fetched. Finally, a banner is built and
     * attached to the top activity.
     */
    private fun onIncomingMessages(messages: List<IMMessage>) {
        val topActivity = ActivityStack.topActivity()
        if (topActivity == null || topActivity.isDestroyed) return

        for (i in messages) {
            if (i.fromAccount == MyApplication.getCurrentUser().imUsername) continue

            if (topActivity is IMActivity && topActivity.getAccount() == i.fromAccount) continue

            if (!MyApplication.getInstance().messagePopupEnabled) continue

            VibrateUtils.vibrate(activity, 100L)

            // While the message tab is selected, its icon is left unchanged.
            if (viewBinding.viewPage.currentItem != 2) {
                i.let { im ->
                    val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(im.fromAccount)
                    if (userInfo != null) {
                        ImageLoader.loadCenterCropImage(context, viewBinding.ivNavMessage, userInfo.avatar)
                    } else {
                        NIMClient.getService(UserService::class.java).fetchUserInfo(listOf(im.fromAccount))
                            .setCallback(
                                object : RequestCallback<List<NimUserInfo>> {
                                    override fun onSuccess(list: List<NimUserInfo>?) {
                                        ImageLoader.loadCenterCropImage(
                                            context,
                                            viewBinding.ivNavMessage,
                                            list?.firstOrNull()?.avatar
                                        )
                                    }

                                    override fun onFailed(code: Int) {}
                                    override fun onException(exception: Throwable?) {}
                                }
                            )
                    }
                }
            }

            // The layout is inflated without a root, so its size comes from the params set below:
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            val inflate = LayoutInflater.from(topActivity).inflate(R.layout.a5s, null)
            val layoutParams = FrameLayout.LayoutParams(-1, -2)
            val margin = SizeUtils.dp2px(14f)
            layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            // Top margin is added only when BarUtils.isStatusBarVisible reports true for this activity.
            layoutParams.topMargin = if (BarUtils.isStatusBarVisible(topActivity)) BarUtils.getStatusBarHeight() else 0
            // The title starts as the sender's nick and is replaced by the cached user name when
            // one exists; the region icon is read from the user's JSON extension.
            val tvTitle = inflate.findViewById<TextView>(R.id.a86)
            tvTitle.text = i.fromNick
            val tvMessage = inflate.findViewById<TextView>(R.id.a85)
            val imgUser = inflate.findViewById<HeadCivImageView>(R.id.q_)
            val imgRegion = inflate.findViewById<CircleImageView>(R.id.gn)
            imgUser.loadUserAvatar(i.fromAccount)

            val userInfo = NIMClient.getService(UserService::class.java).getUserInfo(i.fromAccount)
            userInfo?.let {
                tvTitle.text = it.name
                if (StringUtils.isNotEmpty(it.extension)) {
                    imgRegion.setImageResource(
                        JsonUtils.fromJson(it.extension, NimUserInfoExtend::class.java)
                            .getRegionIv(topActivity)
                    )
                }
            }

            // Image, audio and gift messages get a fixed bracketed label, and other types show
            // their text content. A custom message with gift type 2 skips its banner through
            // continue, after the vibration and icon change have already happened. The custom
            // attachment is cast to GiftAttachment.
            when (i.msgType) {
                MsgTypeEnum.image -> tvMessage.text = "[图片]"
                MsgTypeEnum.audio -> tvMessage.text = "[语音]"
                MsgTypeEnum.custom -> {
                    if (i.attachment != null) {
                        val giftAttachment = i.attachment as GiftAttachment
                        if (giftAttachment.getType() == 1) {
                            tvMessage.text = "[礼物]"
                        } else if (giftAttachment.getType() == 2) continue
                    }
                }
                else -> tvMessage.text = i.content
            }

            // The banner hides itself after five seconds
            var imDisposable: Disposable = Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    ImDisposableOnNext(this, inflate),
                    ImDisposableOnError(this, inflate)
                )

            // Adding the timer to the top activity's presenter lets it be disposed together with
            // that activity.
            if (topActivity is BaseActivity<*>) {
                topActivity.presenter?.addDisposable(imDisposable)
            }

            // A horizontal swipe on the banner removes it, cancels its timer and opens the chat
            // with the sender.
            val gd = GestureDetector(
                this,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onDown(e: MotionEvent): Boolean = true

                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        // A swipe is rejected if the finger moved more than 10 px vertically or if
                        // the vertical velocity is at least the horizontal one. For example,
                        // velocityX 2000 with velocityY 500 opens the chat, while 500 with 2000
                        // does not.
                        return if (abs(e1!!.y - e2.y) > 10.0f) {
                            false
                        } else if (abs(velocityY) / abs(velocityX) >= 2) {
                            false
                        } else if (abs(velocityY) >= abs(velocityX)) {
                            false
                        } else {
                            removeViewFromParent(inflate)
                            if (!imDisposable.isDisposed) imDisposable.dispose()
                            startActivity(
                                AppNavigator.getImSysIntent(context, i.fromAccount, 2)
                            )
                            true
                        }
                    }
                }
            )

            // Every message that passes the filters adds its own banner at the top of the content,
            // so several banners can overlap until their timers remove them.
            inflate.setOnTouchListener { _, event -> gd.onTouchEvent(event) }
            topActivity.addContentView(inflate, layoutParams)
        }
    }
}
