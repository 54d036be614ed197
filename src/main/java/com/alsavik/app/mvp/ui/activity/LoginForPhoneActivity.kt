/*
 * Shows a login screen with Google and device sign-in, an agreement notice with two tappable
 * links, and a looping SVGA animation whose playback follows the activity lifecycle. A tap in
 * onClick, or the Google result in onActivityResult, builds a request that the presenter sends.
 * The presenter answers through onResult, which then logs into the NIMClient service and, if that
 * succeeds, calls routeAfterLogin to open the next screen. Every method here reads viewBinding, so
 * createContentView must run before initView, initListener or any lifecycle callback touches the
 * view.
 */
package com.alsavik.app.mvp.ui.activity

import singular.SingularHelper
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.alsavik.masti.R
import app.base.ActivityStack
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ScreenUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.DeviceLoginBody
import com.alsavik.app.mvp.bean.LoginBean
import com.alsavik.app.mvp.bean.UserBean
import com.alsavik.app.mvp.presenter.LoginForPhonePresenter
import com.alsavik.app.utils.AnalyticsTracker
import com.alsavik.app.utils.LogoutHelper
import com.alsavik.app.utils.RsaUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.singular.sdk.Events
import t4.LoginForPhoneView
import app.ui.binding.LoginBinding
import app.decoration.setSingleClick
import security.SignKeyProvider
import app.util.AppLog
import app.util.JsonUtils
import app.util.ResourceUtils
import app.util.SpUtils
import app.util.StringUtils
import app.util.ToastUtil
import app.websocket.WebSocketManager
import java.nio.charset.StandardCharsets
import java.util.Locale

class LoginForPhoneActivity : BaseActivity<LoginForPhonePresenter>(), View.OnClickListener, LoginForPhoneView {

    private lateinit var viewBinding: LoginBinding
    /**
     * Passed to startActivityForResult for the Google sign-in intent; onActivityResult only
     * handles results that carry this same code.
     */
    private val googleSignInRequestCode = 10001

    override fun createPresenter(): LoginForPhonePresenter = LoginForPhonePresenter(this)


    override fun createContentView(): View {
        viewBinding = LoginBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initImmersionBar() {
        // 全屏
        ImmersionBar.with(this).fitsSystemWindows(false).transparentBar()
            .hideBar(BarHide.FLAG_HIDE_BAR)//隐藏状态栏和导航栏
            .fullScreen(true)
            .init()
    }


    /**
     * 登录接口回调
     */
    override fun onResult(
        success: Boolean,
        response: String,
        headPic: String?,
        displayName: String?
    ) {

        // On failure only the loading indicator is dismissed, with no toast or navigation, so the
        // user stays on this screen.
        if (success) {
            val baseBean = JsonUtils.fromJson(response, LoginBean::class.java)
            // The current user is set before the NIMClient login, so it stays set even when that
            // login later fails.
            MyApplication.getInstance().setCurrentUser(baseBean.data?.user)
            //登录成功
            NIMClient.getService(AuthService::class.java).login(
                LoginInfo(
                    baseBean.data?.user?.imUsername,
                    baseBean.data?.info?.imLoginToken
                )
            )
                .setCallback(object : RequestCallback<LoginInfo?> {
                    override fun onSuccess(param: LoginInfo?) {
                        dismissLoading()
                        // The whole raw response string is stored, not just a token, and only
                        // after the NIMClient login succeeds.
                        SpUtils.putString("login_user_token", response)
                        AnalyticsTracker.getInstance().logEvent("login")
                        // If either Google value is missing and the server returned a third-party
                        // profile, that profile's avatar and name are used instead. Without a
                        // profile, the possibly null Google values go on to the call below.
                        if(headPic == null || displayName == null){
                            if (baseBean.data?.thirdPartyUserProfile != null) {
                                baseBean.data?.user?.run {
                                    LoginForPhoneActivity.routeAfterLogin(
                                        this@LoginForPhoneActivity,
                                        this,
                                        baseBean.data?.thirdPartyUserProfile?.avatar,
                                        baseBean.data?.thirdPartyUserProfile?.name
                                    )
                                }
                                // Returns so that routeAfterLogin runs only once; the call below
                                // would otherwise navigate a second time.
                                return
                            }
                        }
                        // If the response has no user, run is skipped, so loading is dismissed but
                        // nothing navigates.
                        baseBean.data?.user?.run {
                            LoginForPhoneActivity.routeAfterLogin(
                                this@LoginForPhoneActivity,
                                this,
                                headPic,
                                displayName
                            )
                        }
                    }

                    override fun onFailed(code: Int) {
                        dismissLoading()
                        ToastUtil.showToastById(getContext(), R.string.a7z)
                        AppLog.logError("NIMCLIENT", "EROROR=" + code)
                    }

                    override fun onException(exception: Throwable?) {
                        dismissLoading()
                        ToastUtil.showToastById(getContext(), R.string.a7z)
                        AppLog.logError("NIMCLIENT", "Throwable=" + JsonUtils.toJson(exception))
                    }
                })
        } else {
            dismissLoading()
        }

    }

    override fun initListener() {
        viewBinding.ivPhone.setSingleClick(this)
        viewBinding.btnDeviceLogin.setSingleClick(this)
        viewBinding.btnGoogleLogin.setSingleClick(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Runs LogoutHelper's logout each time the view is built, before the user picks any login
        // option.
        LogoutHelper().logout()

        // --- Use SpannableStringBuilder ---
        val spannableBuilder = SpannableStringBuilder()

        // 1. 添加协议介绍文字，指定颜色为白色 (0xFFFFFFFF)
        val introText = "By signing up or logging in, you accept our\n"
        // 将整数颜色值转换为 ForegroundColorSpan 对象
        spannableBuilder.append(introText, ForegroundColorSpan(-0x1 /* 或 Color.WHITE */), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 2. 添加用户服务协议链接文字，并设置点击事件和样式
        val userAgreementText = "Terms of service"
        // Each span is added with SPAN_EXCLUSIVE_EXCLUSIVE so that text appended after it does not
        // extend the span, which keeps each link limited to its own words.
        spannableBuilder.append(userAgreementText, object : ClickableSpan() {
            override fun onClick(view: View) {
                AppLog.logDefaultError("点击了用户服务协议")
                val intent =
                    Intent(this@LoginForPhoneActivity.getContext(), WebActivity::class.java)
                intent.putExtra("url", "https://legal.example/terms.html")
                intent.putExtra(
                    "title",
                    ResourceUtils.getString(
                        getContext(),
                        R.string.a3u /* 解析协议标题 */
                    )
                )
                // Starts WebActivity with the url and title extras set above.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            // Sets only the color and does not call super, so ClickableSpan's default link color
            // and underline are never applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#DF5BBA")
            }
        }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 3. 添加连接词，指定颜色为白色 (0xFFFFFFFF)
        val conjunctionText = " and "
        // Plain white text between the two links.
        spannableBuilder.append(conjunctionText, ForegroundColorSpan(-0x1 /* 或 Color.WHITE */), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        val privacyLinkText = "Privacy Policy"
        spannableBuilder.append(privacyLinkText, object : ClickableSpan() {
            override fun onClick(view: View) {
                AppLog.logDefaultError("点击了隐私协议")
                val intent =
                    Intent(this@LoginForPhoneActivity.getContext(), WebActivity::class.java)
                intent.putExtra("url", "https://legal.example/privacy.html")
                intent.putExtra(
                    "title",
                    ResourceUtils.getString(
                        getContext(),
                        R.string.a3t
                    )
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#DF5BBA")
            }
        }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // --- 应用到 TextView ---
        viewBinding.tvAgreement.setText(spannableBuilder)
        // A transparent highlight keeps a tapped link from flashing a background color.
        viewBinding.tvAgreement.highlightColor = Color.TRANSPARENT // 点击时是否高亮背景
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // the links would not respond.
        viewBinding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        // Hides the phone entry, so the ivPhone branch in onClick runs only if something makes
        // this view visible again.
        viewBinding.ivPhone.visibility = View.GONE

        // Sets the animation view's height to the screen width in pixels before the first layout
        // pass.
        viewBinding.svga.layoutParams.height = ScreenUtils.getScreenWidth()
        val parser = SVGAParser(this)

        parser.decodeFromAssets("login.svga", object : SVGAParser.ParseCompletion {

            // A failed decode leaves the view without a drawable, and the screen still works
            // without the animation.
            override fun onError() {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                viewBinding.run {
                    svga.setImageDrawable(drawable)
                    svga.startAnimation()
                }
            }
        })
    }



    /**
     * Clicks arrive through setSingleClick and are matched by comparing view identity with the
     * binding's views.
     */
    override fun onClick(v: View) {
        // Choosing a way to sign up or log in accepts the terms shown under the buttons; the
        // websocket connects on later starts only once this is stored.
        SpUtils.put("is_agree_agreement", true)
        if (v == viewBinding.ivPhone) {
            navigateTo(InputPhoneActivity::class.java)
        } else if (v == viewBinding.btnGoogleLogin) {
            // Shows the same toast as the device-login branch before the request starts.
            showToastRes(R.string.a7x)
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                    .requestIdToken(
                        ResourceUtils.getString(
                            getContext(),
                            R.string.google_login_token
                        )
                    )
                    .build()
            val googleSignInClient = GoogleSignIn.getClient(getActivity(), gso)
            // Signing out of the cached Google account first makes the account chooser appear
            // again instead of reusing the last account.
            googleSignInClient.signOut()
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, googleSignInRequestCode)
        } else if (v == viewBinding.btnDeviceLogin) {
            showToastRes(R.string.a7x)
            // --- 设备登录加密逻辑 ---
            val aesKey = SignKeyProvider.getSignKey()
            // The same timestamp goes into both the hash input and the request body, so the two
            // always match.
            val timestampNow = System.currentTimeMillis() // 使用当前毫秒级时间戳
            val deviceId = MyApplication.getRegistrationId()
            val os = Build.BRAND
            val model = Build.MODEL

            // 1. 创建用于MD5加密的字符串
            val md5InputString = "$aesKey$timestampNow"

            // 2. 对上述字符串进行MD5加密，结果转为小写
            val md5Bytes = EncryptUtils.encryptMD5ToString(md5InputString.toByteArray(StandardCharsets.UTF_8))
            // Converts the hex digest to lower case with Locale.ROOT so the output does not depend
            // on the device language.
            val hashStrFinally = md5Bytes.lowercase(Locale.ROOT)

            // 3. 构建原始登录请求体
            val deviceLoginBody = DeviceLoginBody(
                deviceId,
                os,
                model,
                hashStrFinally,
                timestampNow
            )

            // The body is serialized to JSON and encrypted with RsaUtils, and only that encrypted
            // string is passed to the presenter.
            val encryptMessage = RsaUtils.encrypt(JsonUtils.toJson(deviceLoginBody))
            presenter.sendSmsCode(encryptMessage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also clears the view when the animation stops on destroy.
        viewBinding.svga.stopAnimation(true)
    }

    override fun onPause() {
        super.onPause()
        // Pausing in onPause and restarting in onResume keeps the animation from running while the
        // screen is hidden.
        viewBinding.svga.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.svga.startAnimation()
    }

    override fun onBackPressed() {
        // Finishes every activity on the ActivityStack before the default back handling, so going
        // back from this screen leaves the app instead of returning to an earlier screen.
        ActivityStack.finishAllActivities()
        super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            // getSignedInAccountFromIntent accepts a null intent and returns a failed task, which
            // handleGoogleSignIn then handles in its catch block.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignIn(task)
        }
    }

    private fun handleGoogleSignIn(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult with ApiException::class.java throws that exception when sign-in failed or
            // was cancelled, which sends control to the catch block.
            val account = completedTask.getResult(
                ApiException::class.java
            )
            // Sends the Google ID token together with the Google photo URL and display name. These
            // last two come back as headPic and displayName in onResult.
            presenter.loginWithPhone(
                account.idToken,
                MyApplication.getRegistrationId(),
                1,
                MyApplication.getChannelName(),
                MyApplication.getInstance().cachedAppId,
                account.photoUrl?.toString(),
                account.displayName
            )

            AppLog.logDefaultError("account.photoUrl=" + account.photoUrl)
            AppLog.logDefaultError("account.displayName=" + account.displayName)
            AppLog.logDefaultError("account.familyName=" + account.familyName)
            AppLog.logDefaultError("account.givenName=" + account.givenName)
        } catch (e: ApiException) {
            // On failure the loading indicator is dismissed and a toast is shown, and the
            // presenter is never called.
            AppLog.logDefaultError("Google Login Fail =" + JsonUtils.toJson(e))
            dismissLoading()
            ToastUtil.showToastById(getContext(), R.string.a7z)
        }
    }


    companion object {
        /**
         * 登录成功跳转到下一页
         */
        private fun routeAfterLogin(
            activity: LoginForPhoneActivity,
            user: UserBean,
            avatarUrl: String?,
            displayName: String?
        ) {
            // Connects the websocket before choosing a destination, so it connects on both paths.
            WebSocketManager.instance.connect()
            // If either gender or nickname fails StringUtils.isNotEmpty, the user goes to
            // SelectSexActivity with the avatar and name as "avatarPath" and "nickName". Only when
            // both pass does the sngLogin event fire before MainActivity opens.
            if (!StringUtils.isNotEmpty(user.gender) || !StringUtils.isNotEmpty(user.nickname)) {
                val bundle = Bundle()
                bundle.putString("avatarPath", avatarUrl)
                bundle.putString("nickName", displayName)
                activity.navigateWithExtras(
                    SelectSexActivity::class.java,
                    bundle
                )
            } else {
                SingularHelper.trackEvent(Events.sngLogin.toString())
                activity.navigateTo(MainActivity::class.java)
            }
        }
    }
}
