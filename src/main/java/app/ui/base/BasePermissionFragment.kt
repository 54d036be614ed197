/*
 * Provides a base fragment that builds its content from an overridable view or layout id,
 * optionally wraps it below the status bar, and runs subclass hooks in a fixed order.
 * onViewCreated calls initView, initObservers, initData and then initListener; lazyLoad runs
 * later, on the first onResume of each view. A lazily created progress dialog can be shown and
 * dismissed on demand. A permission launcher registered at construction passes results to
 * onPermissionGranted or onPermissionDenied using the stored requestCode and permission array.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.dialog.ProgressDialog
import com.blankj.utilcode.util.BarUtils
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions

open class BasePermissionFragment : Fragment(), View.OnTouchListener {

    private val tag: String = this::class.java.simpleName

    private var loadingDialog: ProgressDialog? = null

    private var mStatusBarInset = false

    /**
     * 返回Fragment布局的xml文件资源
     */
    open fun getLayoutId(): Int = -1

    /**
     * 设置Fragment布局的uiView
     */
    open fun createContentView(): View? = null

    /**
     * 是否适配状态栏高度
     */
    open fun isStatusBarInset(): Boolean = mStatusBarInset

    /**
     * 是否需要显示加载 Dialog
     */
    open fun shouldShowLoading(): Boolean = false

    /**
     * 初始化View
     */
    open fun initView(view: View) {}

    /**
     * 注册观察者，在 initData 之前
     */
    open fun initObservers(view: View) {}

    /**
     * 首次可见时加载
     */
    open fun lazyLoad() {}


    /**
     * 初始化数据
     */
    open fun initData(view: View) {}

    /**
     * 初始化监听赋值
     */
    open fun initListener(view: View) {}

    /**
     * 显示加载框
     */
    fun showLoading() {
        if (loadingDialog == null) {
            // Created once with the attached context and then reused; calling this before
            // attachment throws from requireContext.
            loadingDialog = ProgressDialog(requireContext())
        }
        loadingDialog?.show()
    }

    /**
     * 隐藏加载框
     */
    fun dismissLoading() {
        // Does nothing when showLoading was never called.
        loadingDialog?.dismiss()
    }

    /**
     * 布局Inflater
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // createContentView takes precedence, and getLayoutId is used only when it returns null,
        // so a subclass must override one of them, because -1 is not a layout resource.
        contentView = createContentView()
        if (contentView == null) {
            val layout = getLayoutId()
            contentView = inflater.inflate(layout, container, false)
        }
        // 如果需要适配状态栏则使用包装布局
        if (isStatusBarInset() && contentView != null) {
            // 使用包装布局
            val wrapper = FrameLayout(requireContext())
            // -1, -1 is MATCH_PARENT for both width and height.
            val lp = FrameLayout.LayoutParams(-1, -1)
            // 包装布局的 topMargin = 状态栏高度
            lp.topMargin = BarUtils.getStatusBarHeight()
            wrapper.addView(contentView, lp)
            // Only the unwrapped branch attaches the touch listener, so in this case the root does
            // not consume touches.
            return wrapper
        } else {
            // 消费布局事件，不允许点击穿透
            contentView?.apply {
                setOnTouchListener(this@BasePermissionFragment)
            }
        }
        return contentView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initObservers(view)
        // lazyLoad is not part of this chain; it waits for onResume.
        initData(view)
        initListener(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting permissionChecked makes lazyLoad run again on the first resume after a new
        // view is created, for example when the fragment returns from the back stack.
        permissionLauncher.unregister()
        permissionChecked = false
    }

    /**
     * 拦截点击事件 防止点击穿透
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * 注册一个请求权限的启动器
     * 用于请求系统的权限
     */
    private var requestCode = -1
    /**
     * Only the latest request is tracked here, and a newer one replaces both fields.
     */
    private var permissions: Array<out String>? = null
    /**
     * Registered at construction, before the fragment reaches CREATED, as the Activity Result API
     * requires. Only an explicit false denies: for [CAMERA] and an empty result map, the lookup
     * gives null, null != false is true, so onPermissionGranted runs. A null or empty stored array
     * also counts as granted.
     */
    private val permissionLauncher = registerForActivityResult(RequestMultiplePermissions()) { permissions ->
        // 如果请求的权限中没有 FALSE（拒绝），则代表授权成功
        val allGranted = this.permissions.isNullOrEmpty() || this.permissions?.all { permissions[it] != false } ?: true
        if (allGranted) {
            onPermissionGranted(requestCode, this.permissions)
        } else {
            onPermissionDenied(requestCode, this.permissions)
        }
    }

    /**
     * 授权成功
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限组
     */
    open fun onPermissionGranted(requestCode: Int, permissions: Array<out String>?) {

    }

    /**
     * 授权失败
     *
     * @param requestCode 请求码
     * @param permissions 请求的权限组
     */
    open fun onPermissionDenied(requestCode: Int, permissions: Array<out String>?) {

    }

    /************************************权限授权相关****************************************/

    /**
     * 是否已检查过权限
     * 用于控制是否在 onResume 中检查权限
     */
    protected var permissionChecked = false
    /**
     * Holds the unwrapped content view from onCreateView.
     */
    private var contentView: View? = null

    /**
     * 标记权限已检查
     */
    open fun markPermissionChecked() {
        permissionChecked = true
    }

    override fun onResume() {
        super.onResume()
        // 如果权限未检查过，自动调用检查（标记为已检查）
        // 子类可以覆写 markPermissionChecked() 方法来自定义行为
        if (!permissionChecked) {
            // The hook runs before lazyLoad; an override that does not set permissionChecked makes
            // lazyLoad run on every resume.
            markPermissionChecked()
            lazyLoad()
        }
    }

}
