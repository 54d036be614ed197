/*
 * Drives a settings screen. It fills in the version label and the chat SDK's cache size, and
 * routes each row's tap to another screen, the cache clear, or a confirmed logout. The cache work
 * is asynchronous through the SDK's MiscService: initData asks for the size, and clearCache asks
 * for the size again after a successful clear. Both use the same five cache directory types, so
 * the label always describes what a clear removes.
 */
package app.lorletor.alsavik.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.decoration.setSingleClick as bindClick
import app.alsavik.masti.R
import app.lorletor.alsavik.base.BaseTitle2UI
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.SettingsBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.alsavik.app.mvp.ui.activity.AccountSafeActivity
import com.alsavik.app.mvp.ui.activity.LanguageActivity
import com.alsavik.app.mvp.ui.activity.LoginForPhoneActivity
import com.alsavik.app.mvp.ui.activity.UserFeedbackActivity
import com.alsavik.app.mvp.ui.activity.WebActivity
import com.alsavik.app.mvp.view.dialog.PromptDialog
import com.alsavik.app.utils.FileSizeUtils
import com.alsavik.app.utils.LogoutHelper
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.misc.DirCacheFileType
import com.netease.nimlib.sdk.misc.MiscService
import java.util.ArrayList

/**
 * The class acts as its own click listener, so every bound row ends up in onClick.
 */
class SettingUI : BaseTitle2UI<SettingsBinding>(),
    View.OnClickListener {

    /**
     * Clears the SDK's cache directories. Only onSuccess does anything, so after a failure or
     * exception the label keeps its old value.
     */
    private fun clearCache() {
        //创建要删除的缓存类型集合
        val list: MutableList<DirCacheFileType?> = ArrayList<DirCacheFileType?>()
        // These five types must stay in step with the list in updateCacheSize, or the shown size
        // would count files that the clear leaves alone.
        list.add(DirCacheFileType.THUMB)
        list.add(DirCacheFileType.IMAGE)
        list.add(DirCacheFileType.AUDIO)
        list.add(DirCacheFileType.LOG)
        list.add(DirCacheFileType.OTHER)

        //清理缓存
        var finalFreeSize: Long = 0
        val finalTotalSize: Long = 0
        // The call returns at once. The callback fires later, after the files are deleted.
        NIMClient.getService(MiscService::class.java).clearDirCache(
            list,
            finalTotalSize,
            finalFreeSize
        )
            .setCallback(object : RequestCallback<Void?> {
                override fun onFailed(error: Int) {}
                override fun onException(exception: Throwable) {}
                override fun onSuccess(param: Void?) {
                    // 更新缓存大小显示
                    updateCacheSize()
                }
            })
    }


    /**
     * 更新缓存大小显示
     */
    private fun updateCacheSize() {
        //创建要清理的缓存类型的集合
        val list: MutableList<DirCacheFileType?> = ArrayList<DirCacheFileType?>()
        list.add(DirCacheFileType.THUMB)
        list.add(DirCacheFileType.IMAGE)
        list.add(DirCacheFileType.AUDIO)
        list.add(DirCacheFileType.LOG)
        list.add(DirCacheFileType.OTHER)

        //获取缓存总大小
        var finalTotalSize: Long = 0
        var finalFreeSize: Long = 0
        // The size is reported asynchronously, as an untyped value in onSuccess.
        NIMClient.getService(MiscService::class.java).getSizeOfDirCache(
            list,
            finalTotalSize,
            finalFreeSize
        )
            .setCallback(object : RequestCallback<Any?> {
                override fun onFailed(error: Int) {}
                override fun onException(exception: Throwable) {}
                override fun onSuccess(o: Any?) {
                    // The cast assumes the SDK sends a numeric total. Any other type throws here,
                    // inside the callback.
                    val cacheSize = (o as Number).toLong()
                    setCacheSize(cacheSize)
                }

                /**
                 * 显示缓存大小
                 */
                private fun setCacheSize(cacheSize: Long) {
                    // The callback object is created inside SettingUI, so it can reach the
                    // activity's viewBinding to update the label.
                    viewBinding.tvCacheSize.text = FileSizeUtils.formatSize(cacheSize)
                }


            })
    }


    /**
     * Sets the title and the version text, then sends each row's clicks to onClick.
     */
    override fun initViews() {
        super.initViews()

        setTitle(getString(R.string.a_o))
        // 版本名称
        viewBinding.tvVersion.text = AppUtils.getAppVersionName()
        // 隐私设置
        viewBinding.itemPrivacy.bindClick(this)
        // 消息通知
        viewBinding.itemNotifications.bindClick(this)
        // 账号数据
        viewBinding.itemAccount.bindClick(this)
        // 退出登录
        viewBinding.btnLogout.bindClick(this)
        // This is the cache row. onClick sends its taps to clearCache.
        viewBinding.itemCache.bindClick(this)
        // 用户协议
        viewBinding.itemAgreement.bindClick(this)
        // 隐私政策
        viewBinding.itemPrivacyPolicy.bindClick(this)
        // 联系我们
        viewBinding.itemContactUs.bindClick(this)
        // 国际化语言
        viewBinding.itemLanguage.bindClick(this)
        // onClick has no branch for this view, so a tap matches none of the comparisons and
        // nothing happens.
        viewBinding.itemVersion.bindClick(this)
    }

    override fun initData() {
        super.initData()

        // Loads the current cache size so the label is filled as soon as the screen opens.
        updateCacheSize()
    }

    /**
     * 退出登录
     */
    private fun logout() {
        // The helper's logout runs before any navigation, so the login screen opens after it has
        // run.
        val logoutHelper = LogoutHelper()
        logoutHelper.logout()

        // 退出登录并跳转登录界面
        startActivity(
            Intent(
                this,
                LoginForPhoneActivity::class.java
            )
        )
        // The login activity is started first, so an instance exists when every other activity is
        // finished. That includes this one, which leaves only the login screen.
        ActivityUtils.finishOtherActivities(LoginForPhoneActivity::class.java)
    }



    /**
     * 处理各设置项的点击
     */
    override fun onClick(v: View) {
        // Each branch compares the clicked view with a bound row, in order. Only the first match
        // runs.
        if (v == viewBinding.itemPrivacy) {
            AppNavigator.openPrivacySetting(this)
        } else if (v == viewBinding.itemNotifications) {
            AppNavigator.openMessageSetting(this)
        } else if (v == viewBinding.btnLogout) {
            // 提示是否退出登录
            val promptDialog = PromptDialog(
                this, -1, getString(R.string.a85)
            )
            // logout runs only if the user confirms. Dismissing the dialog leaves the session as
            // it is.
            promptDialog.setConfirmListener(
                {
                    // 退出登录
                    logout()
                }
            )
            promptDialog.show()
        } else if (v == viewBinding.itemAccount) {
            val intent = Intent(
                this,
                AccountSafeActivity::class.java
            )
            startActivity(intent)
        } else if (v == viewBinding.itemCache) {
            // 清理缓存
            clearCache()
        } else if (v == viewBinding.itemAgreement) {
            // 用户协议
            val bundle = Bundle()
            // The page address and title reach WebActivity as extras under the keys "url" and
            // "title".
            bundle.putString("url", "https://videochat.example/tos.html")
            bundle.putString("title", getString(R.string.aak))
            val intent = Intent(
                this,
                WebActivity::class.java
            )
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (v == viewBinding.itemPrivacyPolicy) {
            // 隐私协议
            val bundle = Bundle()
            // Same as the agreement branch, but with the privacy page and its title.
            bundle.putString("url", "https://videochat.example/privacy.html")
            bundle.putString("title", getString(R.string.a_1))
            val intent = Intent(
                this,
                WebActivity::class.java
            )
            intent.putExtras(bundle)
            startActivity(intent)
        } else if (v == viewBinding.itemContactUs) {
            // 意见反馈
            val intent = Intent(
                this,
                UserFeedbackActivity::class.java
            )
            startActivity(intent)
        }else if (v == viewBinding.itemLanguage) {
            val intent = Intent(
                this,
                LanguageActivity::class.java
            )
            startActivity(intent)
        }
    }



}
