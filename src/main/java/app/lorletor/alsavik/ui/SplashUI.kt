/*
 * Shows the welcome screen while it loads the server's system config, then uses that config to set
 * up the Facebook, Singular and SolarEngine SDKs, load the splash image, check the app version and
 * send the user onward. initData starts the config request, and the observers registered in
 * onViewReady act on each result; LiveData passes the latest value to an observer once its screen
 * is active. navigateNext picks the next screen from the stored login token and the cached user,
 * or requests the user, whose result the second observer routes. Any failed request shows a dialog
 * whose action repeats the same call.
 */
package app.lorletor.alsavik.ui

import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import androidx.activity.viewModels
import app.alsavik.masti.R
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.entity.AppJsonConfig
import app.lorletor.alsavik.mvvm.vm.SplashVM
import app.lorletor.alsavik.util.AppNavigator
import app.active.JsonLogger
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.LogUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.UpdateBean
import com.facebook.FacebookSdk
import com.google.gson.Gson
import com.singular.sdk.Events
import app.ui.binding.WelcomeViewBinding
import dialog.ConfirmDialog
import dialog.UpdateDialog
import imageloader.ImageLoader
import org.json.JSONObject
import app.util.SpUtils
import app.context.JsonCallback
import app.context.SdkConfig
import app.context.SolarEngine

/**
 * splash
 */
class SplashUI : TransparentStatusBar2UI<WelcomeViewBinding>() {
    private val viewModel: SplashVM by viewModels()
    private fun navigateNext() {
        // A missing or empty token means nobody is logged in, so the phone login screen opens and
        // this one closes.
        val loginToken = SpUtils.getString("login_user_token")
        if (loginToken.isNullOrEmpty()) {
            //登录token为空,去登录
            AppNavigator.openLoginForPhone(this)
            finish()
            return
        }
        val user = MyApplication.getCurrentUser()
        // A null cached user makes both checks true, so the user is fetched from the server and
        // this screen stays open until userLiveData answers.
        if (user?.nickname.isNullOrEmpty() || user?.gender.isNullOrEmpty()) {
            viewModel.getUser()
        } else {
            //性别不为空且名字不为空去MainUI
            AppNavigator.openMain(this)
            finish()
        }
    }
    override fun initData() {
        super.initData()
        //获取系统配置
        viewModel.getSystemConfig()
    }

    override fun onViewReady() {
        super.onViewReady()
        viewModel.systemConfigLiveData.observe(this) { response ->
            if (response.isSuccess) {
                // Every SDK step shares one try block, so the first exception (for example a null
                // facebookAppId hitting !!) skips the steps after it, while the splash image,
                // version check and navigation below still run.
                try {
                    FacebookSdk.setApplicationId(response.data!!.facebookAppId!!)
                    FacebookSdk.setClientToken(response.data!!.facebookClientToken)
                    FacebookSdk.sdkInitialize(applicationContext, null)
                    FacebookSdk.setAutoLogAppEventsEnabled(true)
                    val own = SingularConfig("YOUR_SINGULAR_API_KEY", "YOUR_SINGULAR_SECRET")
                    //Facebook的
                    own.withFacebookAppId(response.data!!.facebookAppId!!)
                    //singular
                    LogUtils.d("singularInit:" + Singular.init(applicationContext, own))
                    Singular.event(Events.sngCheckoutInitiated.toString())
                    // The parsed appJsonConfig string is kept on the application object, so other
                    // screens can read it after this point.
                    MyApplication.getInstance().jsonConfig = Gson().fromJson(response.data!!.appJsonConfig, AppJsonConfig::class.java)
                    //solar引擎
                    val solarConfig = SdkConfig.Builder()
                        .setAppKey(response.data!!.facebookAppId!!)
                        .build()
                    //设置回调,收到JSON后在主线程处理
                    solarConfig.setExtraInfo(object : JsonCallback {
                        // This may be called off the main thread, so the report is posted to the
                        // UI thread; a null JSON object is ignored.
                        override fun onData(jsonObject: JSONObject?) {
                            if (jsonObject != null) {
                                runOnUiThread {
                                    JsonLogger.reportSolarAttribution(jsonObject.toString())
                                }
                            }
                        }

                        override fun onError(errCode: Int) {}
                    })
                    // The attribution key is saved to preferences before SolarEngine is
                    // initialized with the same key.
                    SPUtils.getInstance().put("solar_key", response.data!!.otherAttributionKey)
                    // The callback only logs the result: status 0 counts as success and any other
                    // value as failure.
                    SolarEngine.getInstance().initialize(applicationContext,response.data!!.otherAttributionKey,solarConfig){status ->
                        if (status == 0){
                            LogUtils.d("Solar初始化成功")
                        }else{
                            LogUtils.d("Solar初始化失败")
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.d(e.toString())
                }
                response.data?.splash?.image?.let {
                    ImageLoader.loadUrl(this, it, viewBinding.ivWelcome)
                }
                response.data?.appVersion?.let {
                    // For a forced update, the dialog is shown and the observer returns, so
                    // navigateNext is never called and the user stays on this screen.
                    if (!it.latest && it.forceUpdate) {
                        //强制更新
                        UpdateDialog.show(supportFragmentManager, it)
                        return@observe
                    }
                    //是否非强制更新
                    if (!it.latest && !it.forceUpdate) {
                        //不是最新版且非强制更新,通知更新
                        LiveDataBus.with("update_app", UpdateBean.DataBean::class.java).postValue(it)
                    }
                }
                navigateNext()
            } else {
                //显示请求错误
                ConfirmDialog.show(
                    supportFragmentManager,
                    R.string.cg,
                    R.string.cf,
                    false
                ) {
                    // The retry result comes back through this same observer.
                    viewModel.getSystemConfig()
                }
            }
        }
        viewModel.userLiveData.observe(this) { response ->
            if (response.isSuccess) {
                // This checks the server's copy of the user rather than the cached one tested in
                // navigateNext.
                if (response.data?.user?.nickname.isNullOrEmpty() || response.data?.user?.gender.isNullOrEmpty()) {
                    //昵称或性别为空,去补全资料
                    AppNavigator.openSelectSex(this)
                    finish()
                } else {
                    //昵称和性别都不为空去MainUI
                    AppNavigator.openMain(this)
                    finish()
                }
            }else{
                //显示请求错误
                ConfirmDialog.show(
                    supportFragmentManager,
                    R.string.cg,
                    R.string.cf,
                    false
                ) {
                    // The retry result comes back through this same observer.
                    viewModel.getUser()
                }
            }
        }
    }
}
