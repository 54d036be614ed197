/*
 * Runs a three-stage call screen (dialing, in call, ended) by swapping fragments in one container
 * as server replies and socket events arrive. The CallDialBean from the launch intent is the
 * shared state: each fragment gets it in its arguments, and its call id is sent with the start and
 * end requests and used to filter hang-up events. receiverEvent drives the moves between stages. A
 * "start" success moves to the in-call stage. An "end" reply or a matching hang-up finishes the
 * screen from dialing, or shows the end stage with the returned call. enabledFlag is cleared on
 * resume and set again in finish.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import r4.MapKeys
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.RechargeDialogResultEntity
import app.lorletor.alsavik.util.AppNavigator
import app.lorletor.alsavik.util.SpecialOfferDialogs
import com.base.common.base.BaseActivity
import com.base.common.util.event.Event
import com.blankj.utilcode.util.ActivityUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.BaseBean
import com.alsavik.app.mvp.bean.CallBean
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.bean.CallGiftBean
import com.alsavik.app.mvp.bean.CallHangUpBean
import com.alsavik.app.mvp.bean.FakeCallHangUpBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.ui.fragment.FakeVideoCallIngFragment
import com.alsavik.app.mvp.ui.fragment.FakeVideoEndFragment
import com.alsavik.app.mvp.ui.fragment.FreeVideoCallFragment
import com.alsavik.app.mvp.view.dialog.MessageDialog
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import app.ui.binding.ConversationFrameBinding
import app.http.HttpRequestManager
import app.util.JsonUtils
import org.greenrobot.eventbus.EventBus

class FakeVideoActivity : BaseActivity<EmptyPresenter>() {
    private lateinit var mViewBinding: ConversationFrameBinding
    /**
     * Holds the fragment last chosen by showFragment; end and hang-up handling branch on its
     * runtime type.
     */
    private var currentFragment: Fragment? = null
    private var callDialBean: CallDialBean? = null
    /**
     * Set from the end-call reply or the hang-up payload, and read only when the end fragment is
     * created, so it must be assigned before showFragment(2).
     */
    private var callBean: CallBean? = null

    companion object {
        fun start(context: Context, callDialBean: CallDialBean) {
            // Closes any running instance first, so the new call replaces the old screen; NEW_TASK
            // lets a non-activity context start it.
            ActivityUtils.finishActivity(FakeVideoActivity::class.java)

            val intent = Intent(context, FakeVideoActivity::class.java).apply {
                putExtra("CallDialBean", callDialBean)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * The reply body is ignored: any success moves to the in-call stage.
         */
        private fun FakeVideoActivity.handleStartCallResult(result: String) {
            showFragment(1)
        }

        /**
         * In any other stage, for example when the end fragment is already showing, the reply is
         * dropped.
         */
        private fun FakeVideoActivity.handleEndCallResult(result: String) {
            when (currentFragment) {
                is FreeVideoCallFragment -> finish()
                is FakeVideoCallIngFragment -> {
                    val callHangUpBean =
                        JsonUtils.fromJson(result, FakeCallHangUpBean::class.java)
                    // If the reply has no data, callBean becomes null and the end fragment
                    // receives a null callBean.
                    callBean = callHangUpBean.data?.call
                    showFragment(2)
                }
            }
        }

        private fun FakeVideoActivity.handleStartCallFailure(errorCode: Int, message: String) {
            // Example: if the current user is toUser with id 7 and fromUser has id 3, toUserId is
            // 3. When toUser is null, isCallee is false and toUser's id is used, so the query can
            // contain "null".
            if (BaseBean.isNoGold(errorCode)) {
                // The recharge targets the other party of the call
                val isCallee = callDialBean?.data?.toUser?.let {
                    it.id == MyApplication.getCurrentUser().id
                } == true
                val toUserId = if (isCallee) {
                    callDialBean?.data?.fromUser?.id
                } else {
                    callDialBean?.data?.toUser?.id
                }
                AppNavigator.showRechargeDialog(
                    this,
                    1,
                    "from=freeVideoCall&toUserId=$toUserId&position=pick_up"
                )
                // Returns before the message dialog, so on this path the screen is not finished
                // here.
                return
            }
            // Other failures show the server message, and confirming it finishes the screen.
            MessageDialog(context, -1, message)
                .apply { setConfirmListener { onGoldDialogClosed() } }
                .show()
        }

        private fun FakeVideoActivity.onGoldDialogClosed() {
            finish()
        }
    }

    override fun createPresenter() = EmptyPresenter()

    override fun createContentView(): View {
        mViewBinding = ConversationFrameBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing or wrong-typed extra finishes the screen before any fragment or observer is
        // set up.
        val data = intent.getSerializableExtra("CallDialBean")
        if (data is CallDialBean) {
            callDialBean = data
        } else {
            finish()
            return
        }
        showFragment(0)

        // Observing with this activity as lifecycle owner means results are delivered only while
        // it is started and stop when it is destroyed.
        LiveDataBus.with(
            "recharge_dialog_result",
            RechargeDialogResultEntity::class.java,
        ).observe(this) {
            SpecialOfferDialogs.onRechargeResult(it, supportFragmentManager)
        }
    }

    /**
     * Each factory puts the current callDialBean into the arguments under "callDialBean".
     */
    fun createCallDialFragment(): FreeVideoCallFragment {
        val args = Bundle().apply {
            putSerializable("callDialBean", callDialBean)
        }
        return FreeVideoCallFragment().apply {
            arguments = args
        }
    }

    fun createCallIngFragment(): FakeVideoCallIngFragment {
        val args = Bundle().apply {
            putSerializable("callDialBean", callDialBean)
        }
        return FakeVideoCallIngFragment().apply {
            arguments = args
        }
    }

    fun createCallEndFragment(): FakeVideoEndFragment {
        val args = Bundle().apply {
            putSerializable("callDialBean", callDialBean)
            // callBean is read when the fragment is built. An end fragment found again by tag
            // keeps the arguments it was created with.
            putSerializable("callBean", callBean)
        }
        return FakeVideoEndFragment().apply {
            arguments = args
        }
    }

    /**
     * replace removes whatever fragment R.id.lr holds. commitAllowingStateLoss lets network or
     * socket callbacks switch stages after state was saved, but the change can be lost on restore.
     */
    fun commitFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.lr, fragment, tag)
        }.commitAllowingStateLoss()
    }

    // 0: dialing, 1: in call, 2: call ended
    fun showFragment(position: Int) {
        // Reuses a fragment already tagged with its class simple name, or else builds a new one.
        // Any other position does nothing and leaves currentFragment unchanged.
        when (position) {
            0 -> {
                val fragmentClassName = FreeVideoCallFragment::class.simpleName
                val fragment =
                    supportFragmentManager.findFragmentByTag(fragmentClassName) ?: createCallDialFragment()
                currentFragment = fragment
                commitFragment(fragment, fragmentClassName!!)
            }

            1 -> {
                val fragmentClassName = FakeVideoCallIngFragment::class.simpleName
                val fragment =
                    supportFragmentManager.findFragmentByTag(fragmentClassName) ?: createCallIngFragment()
                currentFragment = fragment
                commitFragment(fragment, fragmentClassName!!)
            }

            2 -> {
                val fragmentClassName = FakeVideoEndFragment::class.simpleName
                val fragment = supportFragmentManager.findFragmentByTag(fragmentClassName) ?: createCallEndFragment()
                currentFragment = fragment
                commitFragment(fragment, fragmentClassName!!)
            }
        }
    }

    public override fun finish() {
        // Restores the flag that onResume clears, so it stays false only while this screen is in
        // use.
        MyApplication.getInstance().enabledFlag = true
        super.finish()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .fitsSystemWindows(false)
            .transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun initData(savedInstanceState: Bundle?) = Unit

    /**
     * Back presses are ignored, so the screen closes only through finish.
     */
    override fun onBackPressed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window content in the recents view.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().enabledFlag = false
    }

    override fun receiverEvent(event: Event<*>) {
        when (event.name) {
            "free_video_call" -> {
                when (event.data) {
                    "start" -> {
                        // The call id may be null if the bean carries no call; it is passed to the
                        // request as is.
                        HttpRequestManager.getInstance()
                            .url(MapKeys.START_CALL)
                            .addParam("callId", callDialBean?.data?.call?.id)
                            .success { result -> handleStartCallResult(result) }
                            .error { errorCode, message -> handleStartCallFailure(errorCode, message) }
                            .build()
                            .post()
                    }

                    "end" -> {
                        // No error handler is set, so a failed end request leaves the current
                        // stage showing.
                        HttpRequestManager.getInstance()
                            .url(MapKeys.END_CALL)
                            .addParam("callId", callDialBean?.data?.call?.id)
                            .success { result -> handleEndCallResult(result) }
                            .build()
                            .post()
                    }
                }
            }

            "ws/freeCall/hangUp" -> {
                val callHangUpBean =
                    JsonUtils.fromJson(event.data as String, CallHangUpBean::class.java)
                // Hang-ups for other calls are ignored. If both ids are null they compare equal
                // and the event is handled.
                if (callHangUpBean?.data?.call?.id != callDialBean?.data?.call?.id) return
                callBean = callHangUpBean.data?.call
                // Same branching as handleEndCallResult, but callBean comes from the socket
                // payload rather than the HTTP reply.
                when (currentFragment) {
                    is FreeVideoCallFragment -> finish()
                    is FakeVideoCallIngFragment -> showFragment(2)
                }
            }

            "ws/call/gift" -> {
                // Gifts are dropped unless the in-call fragment is showing.
                val callGiftBean = JsonUtils.fromJson(event.data as String, CallGiftBean::class.java)
                (currentFragment as? FakeVideoCallIngFragment)?.enqueueGift(callGiftBean)
            }
        }
    }
}
