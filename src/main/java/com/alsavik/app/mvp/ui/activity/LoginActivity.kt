/*
 * Drives one phone-number screen whose mode comes from the "type" intent extra and decides which
 * fields show, which presenter request the buttons fire and what the submit button checks first.
 * The user's taps and initData call LoginPresenter, which answers through the LoginView callbacks.
 * onResult runs a 60-second resend countdown on btnSend. onLoginResult parses the server reply,
 * signs in to the NIM IM service and, on success, stores the reply and routes to MainActivity or
 * SelectSexActivity. onVerifyCodeResult and onRegisterResult close this screen together with any
 * InputPhoneActivity still on the ActivityStack.
 */
package com.alsavik.app.mvp.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import app.base.ActivityStack
import app.base.RxSchedulers
import app.decoration.setSingleClick
import app.alsavik.masti.R
import app.ui.binding.ResetPasswordBinding
import app.util.DefaultObserver
import app.util.JsonUtils
import app.util.SpUtils
import app.util.StringUtils
import app.util.ToastUtil
import app.websocket.WebSocketManager
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.LoginBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.LoginPresenter
import com.alsavik.app.utils.AnalyticsTracker
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import contract.LoginView

/**
 * 登录界面
 */
class LoginActivity : BaseActivity<LoginPresenter>(), LoginView, View.OnClickListener {
    /**
     * Mode read from the intent in initView, -1 when the extra is absent; onClick and initData
     * branch on it, and values other than 0 to 4 make initView finish the screen.
     */
    private var type = -1
    private var phone: String? = null
    private var phoneCode: String? = null
    /**
     * Used directly as a drawable resource id for ivRegion and forwarded unchanged when the screen
     * reopens itself.
     */
    private var flag = -1
    /**
     * Assigned only in createContentView; every other method reads it, so reaching it before that
     * call throws for an uninitialised lateinit.
     */
    private lateinit var mViewBinding: ResetPasswordBinding

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }


    override fun initImmersionBar() {
        ImmersionBar.with(getActivity())
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
    }

    override fun createContentView(): View {
        mViewBinding = ResetPasswordBinding.inflate(layoutInflater)
        return mViewBinding.root
    }


    /**
     * Runs only when groupCode is visible, which initView sets for types 0, 2, 3 and 4. Type 3
     * calls onResult(true) directly, starting the countdown with no request; type 4 calls
     * resetPassword; the rest call checkVerifyCode with the push registration id.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (mViewBinding.groupCode.visibility == View.VISIBLE) {
            when (type) {
                3 -> {
                    onResult(true)
                }

                4 -> {
                    presenter.resetPassword(phoneCode, phone)
                }

                else -> {
                    presenter.checkVerifyCode(
                        phoneCode,
                        phone,
                        MyApplication.getRegistrationId()
                    )
                }
            }
        }
    }

    override fun initListener() {
        mViewBinding.btnSend.setOnClickListener(this)
        mViewBinding.btnNext.setOnClickListener(this)
        mViewBinding.tvForgetPassword.setOnClickListener(this)
    }

    /**
     * Only btn_send, ly, aae and fd are handled; any other id falls through to the empty branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_send -> {
                // The button stays disabled until onResult runs. Only there is it enabled
                // again, after the countdown ends or when the send fails.
                mViewBinding.btnSend.isEnabled = false
                // The send request depends on the mode: 4 calls resetPassword, 3 calls logout, and
                // all others call checkVerifyCode.
                when (type) {
                    4 -> {
                        presenter.resetPassword(phoneCode, phone)
                    }

                    3 -> {
                        presenter.logout(phoneCode, phone)
                    }

                    else -> {
                        presenter.checkVerifyCode(
                            phoneCode,
                            phone,
                            MyApplication.getRegistrationId()
                        )
                    }
                }
            }

            R.id.ly -> {
                this.finish()
            }

            // Reopens this same activity in mode 2, passing on phone, phoneCode and flag so that
            // initView can refill the region icon, prefix and number.
            R.id.aae -> {
                val b = Bundle()
                b.putInt("type", 2)
                b.putString("phone", phone)
                b.putString("phoneCode", phoneCode)
                b.putInt("flag", flag)
                navigateWithExtras(LoginActivity::class.java, b)
            }

            // Submits the form. Each mode checks its own fields first and shows a toast instead of
            // calling the presenter when a check fails.
            R.id.fd -> {
                when (type) {
                    1 -> {
                        val pwd = mViewBinding.etPwd.text.toString()
                        // A password must be non-empty and at least 6 characters, so "12345" is
                        // rejected and "123456" passes; modes 0, 2 and 4 apply the same rule.
                        if (StringUtils.isNotEmpty(pwd) && pwd.length >= 6) {
                            presenter.bindAccount(
                                phoneCode,
                                phone,
                                pwd
                            )
                        } else {
                            ToastUtil.showToastById(context, R.string.a7b)
                        }
                    }

                    0 -> {
                        val code = mViewBinding.etCode.text.toString()
                        if (StringUtils.isNotEmpty(code)) {
                            val pwd = mViewBinding.etPwd.text.toString()
                            if (StringUtils.isNotEmpty(pwd) && pwd.length >= 6) {
                                // No third-party id is sent, so this is a plain phone, code and
                                // password login; mode 2 below makes the same call.
                                val thirdPartyId: String? = null
                                presenter.login(
                                    phoneCode,
                                    phone,
                                    code,
                                    pwd,
                                    thirdPartyId,
                                    null
                                )
                            } else {
                                ToastUtil.showToastById(context, R.string.a7y)
                            }
                        } else {
                            ToastUtil.showToastById(context, R.string.a7e)
                        }
                    }

                    3 -> {
                        val code2 = mViewBinding.etCode.text.toString()
                        if (StringUtils.isNotEmpty(code2)) {
                            presenter.sendVerifyCode(
                                phoneCode,
                                phone,
                                code2
                            )
                        } else {
                            ToastUtil.showToastById(context, R.string.a7e)
                        }
                    }

                    4 -> {
                        val code2 = mViewBinding.etCode.text.toString()
                        if (StringUtils.isNotEmpty(code2)) {
                            val pwd2 = mViewBinding.etPwd.text.toString()
                            // The early returns stop the code-missing toast at the end of this
                            // branch from also showing once the code has been checked.
                            if (!StringUtils.isNotEmpty(pwd2) || pwd2.length < 6) {
                                ToastUtil.showToastById(context, R.string.a7y)
                                return
                            }
                            presenter.register(
                                phoneCode,
                                phone,
                                code2,
                                pwd2
                            )
                            return
                        }
                        ToastUtil.showToastById(context, R.string.a7e)
                    }

                    2 -> {
                        val code2 = mViewBinding.etCode.text.toString()
                        if (StringUtils.isNotEmpty(code2)) {
                            val pwd = mViewBinding.etPwd.text.toString()
                            if (StringUtils.isNotEmpty(pwd) && pwd.length >= 6) {
                                presenter.login(
                                    phoneCode,
                                    phone,
                                    code2,
                                    pwd,
                                    null,
                                    null
                                )
                            } else {
                                ToastUtil.showToastById(context, R.string.a7y)
                            }
                        } else {
                            ToastUtil.showToastById(context, R.string.a7e)
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reading the mode before the when block matters, because the branches set the title,
        // which field groups show and the label on btnNext.
        type = this.getIntent().getIntExtra("type", -1)
        when (type) {
            1 -> {
                mViewBinding.tvForgetPassword.visibility = View.VISIBLE
                mViewBinding.viewTitleBar.tvTitle.setText(R.string.a9p)
            }

            0 -> {
                mViewBinding.viewTitleBar.tvTitle.setText(R.string.a9q)
                mViewBinding.groupCode.visibility = View.VISIBLE
            }

            3 -> {
                mViewBinding.viewTitleBar.tvTitle.setText(R.string.a4c)
                mViewBinding.viewPwd.visibility = View.GONE
                mViewBinding.groupCode.visibility = View.VISIBLE
                mViewBinding.btnNext.setText(R.string.a7w)
            }

            4 -> {
                mViewBinding.groupCode.visibility = View.VISIBLE
                mViewBinding.viewTitleBar.tvTitle.setText(R.string.a_m)
            }

            2 -> {
                mViewBinding.groupCode.visibility = View.VISIBLE
                mViewBinding.viewTitleBar.tvTitle.setText(R.string.a_7)
            }

            else -> {
                this.finish()
            }
        }
        // These extras fill the region and phone views below and are reused in every presenter
        // call.
        phone = this.getIntent().getStringExtra("phone")
        phoneCode = this.getIntent().getStringExtra("phoneCode")
        flag = this.getIntent().getIntExtra("flag", -1)
        mViewBinding.viewTitleBar.flTitleBack.setImageDrawable(
            this.getDrawable(R.mipmap.hn),
        )
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.WHITE)
        mViewBinding.viewTitleBar.tvTitle.setVisibility(View.VISIBLE)
        mViewBinding.viewTitleBar.flTitleBack.setSingleClick(View.OnClickListener {
            finish()
        })

        // The title bar's top margin is set to the status bar height so the bar sits below the
        // status bar.
        val lp = mViewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = BarUtils.getStatusBarHeight()
        mViewBinding.ivRegion.setImageResource(flag)
        mViewBinding.tvRegion.text = "+" + phoneCode
        mViewBinding.etPhone.setText(phone)
        // The icon's selected state is read before it is flipped. An unselected icon masks the
        // password and becomes selected; a selected icon shows plain text and becomes unselected.
        mViewBinding.ivPwdShow.setOnClickListener(View.OnClickListener { v ->
            val isChecked = v.isSelected
            if (!isChecked) {
                mViewBinding.etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
            } else {
                mViewBinding.etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            }
            v.isSelected = !v.isSelected
        })
    }

    /**
     * Receives the outcome of the NIM sign-in started in onLoginResult, keeping the raw server
     * reply and the parsed bean so the next screen can be chosen once the IM login finishes.
     */
    private class LoginCallback(
        private val response: String,
        private val avatarPath: String?,
        private val nickName: String?,
        private val bean: LoginBean,
        private val activity: LoginActivity
    ) : RequestCallback<LoginInfo?> {
        override fun onSuccess(loginInfo: LoginInfo?) {
            // The full login reply is stored only after the IM sign-in succeeds, so a failed IM
            // login leaves no token saved.
            SpUtils.putString("login_user_token", response)
            AnalyticsTracker.getInstance().logEvent("login")
            // Avatar and name come from one source, checked in order: both caller-supplied values
            // when neither is null, then the server's thirdPartyUserProfile, then the caller
            // values as they are, even if one of them is null.
            if (avatarPath != null && nickName != null) {
                if (bean.data != null) {
                    val user = bean.data?.user
                    if (user != null) {
                        activity.navigateAfterLogin(user, avatarPath, nickName)
                    }
                }
                return
            }
            val user2 = bean.data
            if (user2?.thirdPartyUserProfile != null) {
                if (bean.data?.user != null) {
                    activity.navigateAfterLogin(
                        bean.data?.user!!,
                        bean.data?.thirdPartyUserProfile?.avatar,
                        bean.data?.thirdPartyUserProfile?.name
                    )
                }
                return
            }
            if (bean.data != null) {
                val user = bean.data?.user
                if (user != null) {
                    activity.navigateAfterLogin(user, avatarPath, nickName)
                }
            }
        }

        /**
         * A failure code and an exception show the same toast, and neither stores the token nor
         * leaves the screen.
         */
        override fun onFailed(code: Int) {
            ToastUtil.showToastById(activity.context, R.string.a7z)
        }

        override fun onException(exception: Throwable) {
            ToastUtil.showToastById(activity.context, R.string.a7z)
        }
    }

    /**
     * Opens the WebSocket connection before choosing the next screen, whichever screen is chosen.
     */
    private fun navigateAfterLogin(user: UserBean, avatarPath: String?, nickName: String?) {
        WebSocketManager.instance.connect()
        // Both gender and nickname must be non-empty to go to MainActivity. Otherwise
        // SelectSexActivity receives the avatar and name and this screen finishes; the
        // MainActivity path does not call finish.
        if (StringUtils.isNotEmpty(user.gender) && StringUtils.isNotEmpty(user.nickname)) {
            navigateTo(MainActivity::class.java)
        } else {
            val b = Bundle()
            b.putString("avatarPath", avatarPath)
            b.putString("nickName", nickName)
            navigateWithExtras(SelectSexActivity::class.java, b)
            finish()
        }
    }

    /**
     * A failed result is ignored here. On success the current user is set before the IM login, so
     * it is already set even if that login fails.
     */
    override fun onLoginResult(success: Boolean, response: String, avatarPath: String?, nickName: String?) {
        if (success) {
            val bean = JsonUtils.fromJson(response, LoginBean::class.java)
            MyApplication.getInstance().setCurrentUser(bean.data?.user)
            // Signs in to the IM service with the credentials returned by the login call
            val info = LoginInfo(bean.data?.user?.imUsername, bean.data?.info?.imLoginToken)
            NIMClient.getService(AuthService::class.java).login(info)
                .setCallback(LoginCallback(response, avatarPath, nickName, bean, this))
        }
    }

    /**
     * After success, closes the InputPhoneActivity instance held on the ActivityStack, if there is
     * one, and then this screen.
     */
    override fun onVerifyCodeResult(success: Boolean, response: String) {
        if (success) {
            ToastUtil.showToastById(context, R.string.a_n)
            val activity = ActivityStack.getActivity(
                InputPhoneActivity::class.java
            ) as InputPhoneActivity?
            activity?.finish()
            finish()
        }
    }

    /**
     * Closes the same two screens as onVerifyCodeResult, but shows a different toast.
     */
    override fun onRegisterResult(success: Boolean, response: String) {
        if (success) {
            ToastUtil.showToastById(context, R.string.a4d)
            val activity = ActivityStack.getActivity(
                InputPhoneActivity::class.java
            ) as InputPhoneActivity?
            activity?.finish()
            finish()
        }
    }

    /**
     * Success starts the resend countdown with btnSend disabled. Failure enables btnSend again and
     * restores the send icon at once.
     */
    override fun onResult(success: Boolean) {
        if (success) {
            ToastUtil.showToastById(context, R.string.a6_)
            mViewBinding.btnSend.isEnabled = false
            // The count lives in a mutable holder so that doOnSubscribe and the observer's
            // updateCountdown can both read and change it.
            val count = Ref.LongRef()
            count.element = 60L
            mViewBinding.tvSend.text = StringUtils.format("%ds", count.element)
            mViewBinding.tvSend.setBackgroundResource(0)
            val observable =
                Observable.interval(1, TimeUnit.SECONDS).take(count.element).compose(
                    RxSchedulers.ioToMainTransformer()
                )
            // The decrement runs when the subscription starts, before the first tick, which makes
            // the count 59 for every later display.
            observable.doOnSubscribe { count.element -= 1 }
                .subscribe(object : DefaultObserver<Any>() {
                    // The subscription is handed to the presenter's addDisposable instead of being
                    // kept by the activity.
                    override fun onSubscribe(d: Disposable) {
                        presenter.addDisposable(d)
                    }

                    override fun onNext(value: Any) {
                        // The value is the zero-based index of the tick.
                        val sec = (value as Number).toLong()
                        updateCountdown(sec)
                    }

                    // An error resets btnSend and tvSend in the same way as completion does, so
                    // the button can be used again after either.
                    override fun onError(e: Throwable) {
                        mViewBinding.btnSend.isEnabled = true
                        mViewBinding.tvSend.text = ""
                        mViewBinding.tvSend.setBackgroundResource(R.mipmap.ek)
                    }

                    override fun onComplete() {
                        mViewBinding.btnSend.isEnabled = true
                        mViewBinding.tvSend.text = ""
                        mViewBinding.tvSend.setBackgroundResource(R.mipmap.ek)
                    }

                    private fun updateCountdown(sec: Long) {
                        // Shows count minus the tick index: tick 0 gives "59s" and tick 59 gives
                        // "0s", after the first "60s" set before subscribing.
                        mViewBinding.tvSend.text = StringUtils.format("%ds", count.element - sec)
                    }
                })
        } else {
            mViewBinding.btnSend.isEnabled = true
            mViewBinding.tvSend.text = ""
            mViewBinding.tvSend.setBackgroundResource(R.mipmap.ek)
        }
    }
}
