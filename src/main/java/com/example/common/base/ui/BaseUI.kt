/*
 * Base activity that applies a theme, sets the content, holds first-time setup behind a runtime
 * permission request and shows one shared progress dialog for the view models it observes.
 * onCreate calls init (initViews, then initData) at once when getRequestPermissions is null or
 * empty. Otherwise init waits until the permission result grants every permission under the
 * default request code. onViewReady runs right after either branch, so it can come before init.
 * The permission and activity-result launchers are registered at construction and unregistered in
 * onDestroy, and each permission request overwrites the shared request code and permission list
 * that its result is checked against.
 */
package com.example.common.base.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.ProgressDialog
import app.alsavik.masti.R
import app.ui.base.BasePermissionFragment
import com.example.common.base.mvvm.BaseVM

abstract class BaseUI : AppCompatActivity() {

    companion object {
        /**
         * Request code for the permissions from getRequestPermissions; only a grant under this
         * code triggers init.
         */
        private const val DEFAULT_REQUEST_CODE = -100
    }

    protected open val themeRes: Int get() = R.style.BaseUI
    protected val className = this.javaClass.simpleName
    private var container: FrameLayout? = null
    private var progressDialog: ProgressDialog? = null
    private var initialized = false
    /**
     * Both this and permissions describe the latest request; a second request made before the
     * first result arrives replaces what the first result is checked against.
     */
    private var requestCode: Int = DEFAULT_REQUEST_CODE
    private var pendingRequestCode = -1
    private var permissions: Array<String>? = null

    @LayoutRes
    protected open fun getContentLayoutId(): Int = -1
    protected open fun getContentView(): View? = null
    protected open fun getRequestPermissions(): Array<String>? = null
    protected open fun initData() {}

    private fun showProgressDialog() {
        // Creates the dialog on first use and reuses that instance afterwards.
        progressDialog ?: ProgressDialog(this).also { progressDialog = it }
        progressDialog?.show()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Builds the container only once, filling the window with id container_fm, and adds it on top
     * of any content already set instead of replacing it.
     */
    protected fun ensureContainer() {
        if (container == null) {
            container = FrameLayout(this).apply {
                id = R.id.container_fm
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                addContentView(this, layoutParams)
            }
        }
    }

    /**
     * Back is swallowed when any visible BasePermissionFragment reports shouldShowLoading;
     * otherwise handleBackPressedDefault runs.
     */
    override fun onBackPressed() {
        // A visible fragment may consume the back press before the default handling.
        if (supportFragmentManager.fragments.asSequence().any { it is BasePermissionFragment && it.isVisible && it.shouldShowLoading() }) {
            return
        }
        handleBackPressedDefault()
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(themeRes)
        super.onCreate(savedInstanceState)
        val contentView = getContentView()
        val contentLayoutId = getContentLayoutId()
        if (contentView != null) {
            setContentView(contentView)
        } else if (contentLayoutId > 0) {
            setContentView(contentLayoutId)
        }
        val requestPermissions = getRequestPermissions()
        permissions = requestPermissions
        if (requestPermissions.isNullOrEmpty()) {
            init()
        } else {
            requestPermissionsForResult(requestCode, requestPermissions)
        }
        onViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from outliving the activity's window.
        dismissProgressDialog()
        permissionLauncher.unregister()
        activityLauncher.unregister()
    }

    @CallSuper
    protected open fun initViews() {
    }

    open fun handleBackPressedDefault() {
        onBackPressedDispatcher.onBackPressed()
    }

    open fun onViewReady() {}

    open fun onPermissionsGranted(requestCode: Int, permissions: Array<String>?) {
        // Any other request code does nothing here unless a subclass overrides this method.
        if (requestCode == DEFAULT_REQUEST_CODE) {
            initialized = true
            init()
        }
    }

    open fun onPermissionsDenied(requestCode: Int, permissions: Array<String>?) {

    }

    /**
     * The result reaches onPermissionsGranted or onPermissionsDenied with this request code.
     */
    fun requestPermissionsForResult(requestCode: Int, permissions: Array<String>) {
        this.permissions = permissions
        this.requestCode = requestCode
        permissionLauncher.launch(permissions)
    }

    protected fun addFragment(fm: Fragment) {
        ensureContainer()
        // ensureContainer has just run, so the non-null assertion holds.
        commitFragment(fm, container!!.id)
    }

    protected fun commitFragment(fm: Fragment, containerId: Int) {
        supportFragmentManager.beginTransaction()
            .add(containerId, fm)
            .commit()
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map -> handlePermissionsResult(map) }


    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleActivityResult(result)
        }

    private fun handleActivityResult(result: ActivityResult) {
        // Every activity result is passed on, tagged with pendingRequestCode.
        onResult2(pendingRequestCode, result)
    }

    open fun onResult2(requestCode: Int, result: ActivityResult) {}

    private fun init() {
        initViews()
        initData()
    }

    /**
     * CMD_PROGRESS_SHOW shows the dialog; any other value, not only CMD_PROGRESS_HIDE, dismisses
     * it.
     */
    private fun handleProgressVisibility(it: Int) {
        if (it == BaseVM.CMD_PROGRESS_SHOW) showProgressDialog() else dismissProgressDialog()
    }

    /**
     * A null permission list counts as all granted. For example, asking for camera and microphone
     * when only camera is granted calls onPermissionsDenied.
     */
    private fun handlePermissionsResult(map: Map<String, Boolean>) {
        // A permission counts as granted only when the result explicitly grants it.
        val allGranted = permissions?.all { map[it] == true } ?: true
        if (allGranted) {
            onPermissionsGranted(requestCode, permissions)
        } else {
            onPermissionsDenied(requestCode, permissions)
        }
    }

    /**
     * Every view model drives this activity's single dialog, and each observation follows the
     * activity's lifecycle.
     */
    open fun observeViewModels(vararg viewModel: BaseVM) {
        for (baseViewModel in viewModel) {
            baseViewModel.progressLiveData().observe(this, progressObserver)
        }
    }

    private val progressObserver = Observer<Int> {
        handleProgressVisibility(it)
    }
}
