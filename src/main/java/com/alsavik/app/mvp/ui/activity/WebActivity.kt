/*
 * Hosts a WebView page whose URL, title, token and bar mode come from intent extras. It exposes a
 * JavaScript bridge named DuomeBridge, through which the page can close the screen, read the
 * current user as JSON, the package name and the token, or open the recharge and wallet screens.
 * Page events arrive through the WebPageCallbacks methods: progress drives the progress bar, and a
 * received title fills the title bar unless an explicit title was passed. File-input requests pass
 * a storage-permission check before reaching a gallery picker. An application-wide enabledFlag is
 * cleared while this screen exists and restored in onDestroy.
 */
package com.alsavik.app.mvp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import app.decoration.PictureHelper
import app.alsavik.masti.R
import app.lorletor.alsavik.util.AppNavigator
import app.ui.binding.WebViewBinding
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil
import util.WebUtils
import app.webview.BrowserChromeClient as WebChromeHandler
import app.webview.BrowserWebViewClient as WebClientHandler
import app.webview.WebPageCallbacks as WebViewListener
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.AppUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.view.dialog.PromptDialog
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import permission.PermissionCallback
import permission.PermissionRequester

class WebActivity : BaseActivity<EmptyPresenter>(),
    WebViewListener {
    private lateinit var viewBinding: WebViewBinding

    /**
     * Set only from a non-null intent extra; once it is non-empty, onTitleReceived never replaces
     * it.
     */
    private var pageTitle: String? = null
    /**
     * Handed back to page JavaScript unchanged by getToken.
     */
    private var token: String? = null

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * Wraps the WebView's file callback in FileChooserResultCallback, so the picked item's file
     * URI, or null on cancel, reaches the page.
     */
    private fun openFileChooser(callback: ValueCallback<Array<Uri>>?) {
        PictureHelper.openGallery4(
            this@WebActivity, 1, false, 2
        ).forResult(FileChooserResultCallback(callback))
    }

    override fun createContentView(): View? {
        viewBinding = WebViewBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // Cleared here and set back to true in onDestroy, so it is false for the whole lifetime of
        // this screen.
        MyApplication.getInstance().enabledFlag = false
        WebUtils.initWebEnvironment(context)
        val url = intent.getStringExtra("url")
        if (intent.getStringExtra("title") != null) {
            pageTitle = intent.getStringExtra("title")
        }
        token = intent.getStringExtra("token")
        // Clearing cache and history before the first load means each opening starts without
        // earlier page data or back entries.
        viewBinding.mWebView.clearCache(true)
        viewBinding.mWebView.clearHistory()
        val webSettings = viewBinding.mWebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = false
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.databaseEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        viewBinding.mWebView.isHorizontalScrollBarEnabled = false
        viewBinding.mWebView.setVerticalScrollbarOverlay(true)
        viewBinding.mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        viewBinding.mWebView.webChromeClient = WebChromeHandler(this)
        viewBinding.mWebView.webViewClient = WebClientHandler(this)
        // Registers this activity under the name DuomeBridge; the page can call only the methods
        // annotated with @JavascriptInterface.
        viewBinding.mWebView.addJavascriptInterface(this, "DuomeBridge")
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Loads only when the extra passes both checks; otherwise the WebView stays blank.
        if (StringUtils.isNotEmpty(url) && StringUtils.isUrl(url)) {
            viewBinding.mWebView.loadUrl(url!!)
        }
        // The title from the extras is shown right away, before the page reports its own title.
        if (StringUtils.isNotEmpty(pageTitle)) {
            viewBinding.viewTitleBar.tvTitle.text = pageTitle
        }
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Picks one of two bar modes from the hideNavigationBar extra, which defaults to false. init
     * is called once after either branch, so all chained settings take effect together.
     */
    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(activity).keyboardEnable(true)
        val hide = intent.getBooleanExtra("hideNavigationBar", false)
        if (hide) {
            immersionBar
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            // In full-screen mode the native title bar, including its back button, is hidden as
            // well.
            viewBinding.icWebTitle.visibility = View.GONE
        } else {
            immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.x0)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
            viewBinding.icWebTitle.visibility = View.VISIBLE
        }
        immersionBar.init()
    }

    @JavascriptInterface
    fun finishForJs() {
        finish()
    }

    @JavascriptInterface
    fun getUser_2(): String? {
        return Gson().toJson(MyApplication.getCurrentUser())
    }

    @JavascriptInterface
    fun recharge() {
        AppNavigator.showRechargeDialog(this, 1, "WebActivity")
    }

    @JavascriptInterface
    fun getAppPackageName(): String? {
        return AppUtils.getAppPackageName()
    }

    @JavascriptInterface
    fun getToken(): String? {
        return token
    }

    @JavascriptInterface
    fun startWallet() {
        AppNavigator.openWallet(this, "WebActivity")
    }

    override fun onDestroy() {
        super.onDestroy()
        MyApplication.getInstance().enabledFlag = true
    }

    override fun onPageLoadStarted() {}


    /**
     * Opens the picker at once when READ_EXTERNAL_STORAGE is held; otherwise it asks first, and
     * the callback is handed on only after a grant.
     */
    override fun onFileChooserRequest(callback: ValueCallback<Array<Uri>>?) {
        if (PermissionRequester.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openFileChooser(callback)
        } else {
            PermissionRequester.with(context)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .alwaysAsk()
                .request(object : PermissionCallback {
                    override fun onGranted(permissions: List<String>, doNotAskAgain: Boolean) {
                        openFileChooser(callback)
                    }

                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        // When doNotAskAgain is set, the system prompt will not appear again, so a
                        // dialog offers PermissionRequester's permission activity instead;
                        // otherwise a toast shows the same string resource.
                        if (doNotAskAgain) {
                            val dialog = PromptDialog(context, -1, ResourceUtils.getString(context, R.string.a3w))
                            dialog.setConfirmListener {
                                PermissionRequester.startPermissionActivity(activity, permissions)
                            }
                            dialog.show()
                        } else {
                            ToastUtil.showToastById(context, R.string.a3w)
                        }
                    }
                })
        }
    }

    /**
     * Progress 100 hides the bar. Any lower value re-shows it if hidden and sets it, so a new load
     * reporting 40 after a finished one shows the bar again at 40.
     */
    override fun onLoadProgress(newProgress: Int) {
        if (newProgress == 100) {
            viewBinding.mProgress.visibility = View.GONE
        } else {
            if (viewBinding.mProgress.visibility == View.GONE) {
                viewBinding.mProgress.visibility = View.VISIBLE
            }
            viewBinding.mProgress.progress = newProgress
        }
    }

    /**
     * Titles that pass the URL check are dropped, and a non-empty title from the intent always
     * takes precedence.
     */
    override fun onTitleReceived(title: String?) {
        if (StringUtils.isUrl(title)) return
        if (StringUtils.isNotEmpty(pageTitle)) return
        viewBinding.viewTitleBar.tvTitle.text = title
    }
}
