/*
 * Provides a base dialog fragment that inflates its ViewBinding by reflection, sizes and places
 * its window from overridable getters, and forwards permission results to overridable callbacks.
 * The lifecycle drives it: onCreate sets the style, onCreateView builds the binding, setupDialog
 * applies width, height, gravity and dimming, and onViewCreated calls initView once the binding
 * exists. Subclasses such as the centered variant only override the getters. One permission
 * launcher, registered at construction, reads the last stored requestCode and permission array
 * when a result arrives.
 */
package app.ui.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.R
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseDialogFragment<T : ViewBinding> : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: T
    val mViewBinding: T get() = binding

    /**
     * 0 is a fully transparent color, so by default setupStatusBar leaves the status bar
     * transparent.
     */
    private var mStatusBarColor = 0
    private var mTransparent = false
    private var mFitsSystemWindows = true
    private var mImmersive = true

    /**
     * 是否是透明的
     *
     * @return
     */
    open fun isTransparent(): Boolean {
        return mTransparent
    }

    /**
     * 是否允许适应系统窗口
     *
     * @return
     */
    open fun isFitsSystemWindows(): Boolean {
        return mFitsSystemWindows
    }

    /**
     * 适配沉浸式模式
     *
     * @return
     */
    open fun isImmersive(): Boolean {
        return mImmersive
    }

    /**
     * 获取对齐方式
     *
     * @return
     */
    open fun getGravity(): Int {
        return Gravity.NO_GRAVITY
    }

    /**
     * 初始化数据
     */
    open fun initView() {

    }

    /**
     * 获取状态栏颜色
     *
     * @return
     */
    open fun getStatusBarColor(): Int {
        return mStatusBarColor
    }

    /**
     * 获取控件的高度
     *
     * @return
     */
    open fun getHeight(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * 获取控件的宽度
     */
    open fun getWidth(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The runtime class's direct superclass must carry the binding as its first type argument;
        // for class MyDialog : CenterDialogFragment<DialogMyBinding>() that is DialogMyBinding,
        // whose static inflate(LayoutInflater) is invoked with a null receiver. A further subclass
        // such as class B : MyDialog() has an unparameterized superclass, so the cast throws.
        val genericSuperclass = javaClass.genericSuperclass
        val viewBindingClass = (genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val inflateMethod = (viewBindingClass as Class<*>).getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        binding = inflateMethod.invoke(null, layoutInflater) as T
        // Follows isFitsSystemWindows, which is true unless overridden.
        binding.root.fitsSystemWindows = isFitsSystemWindows()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered here, so a request started after the fragment is destroyed gets no callback.
        permissionLauncher.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding is already set when initView reads it.
        initView()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The edited attributes are assigned back to the window at the end, which makes the window
        // apply them.
        val window = dialog.window
        val layoutParams = window?.attributes
        // 窗口背景色透明
        window?.setBackgroundDrawable(null)
        // Clearing the decor padding lets the content reach the edges set by width, height and
        // gravity.
        window?.decorView?.setPadding(0, 0, 0, 0)
        // Width is full-screen unless a subclass narrows it.
        layoutParams?.width = getWidth()
        layoutParams?.height = getHeight()
        layoutParams?.horizontalMargin = 0f
        layoutParams?.verticalMargin = 0f
        layoutParams?.gravity = getGravity()
        if (isTransparent()) {
            // A dim amount of 0 stops the area behind the dialog from being darkened.
            layoutParams?.dimAmount = 0f
        }
        window?.attributes = layoutParams

        /**
         * 非底部全屏样式的Dialog，都实现一下沉浸式功能
         */
        if (isImmersive() && getGravity() != Gravity.BOTTOM) {
            setupStatusBar()
        }
    }

    /**
     * 注册一个请求权限的启动器
     * 用于请求系统的权限
     */
    private var requestCode = -1
    /**
     * Only the latest request is tracked: a second request before the first result arrives
     * overwrites both fields, so the first callback reports the second request's code and
     * permissions.
     */
    private var permissions: Array<out String>? = null
    /**
     * Registered during construction, as the Activity Result API requires registration before the
     * fragment reaches CREATED. A permission missing from the result map counts as denied: for
     * [CAMERA, RECORD_AUDIO] with result {CAMERA=true}, RECORD_AUDIO gives null, null == true is
     * false, so onPermissionDenied runs. A null or empty stored array counts as granted.
     */
    private val permissionLauncher = registerForActivityResult(RequestMultiplePermissions()) { permissions ->
        // 如果请求的权限全部为 TRUE（允许），则代表授权成功
        val allGranted = this.permissions.isNullOrEmpty() || this.permissions?.all { permissions[it] == true } ?: true
        if (allGranted) {
            onPermissionGranted(requestCode, this.permissions)
        } else {
            onPermissionDenied(requestCode, this.permissions)
        }
    }

    /**
     * 申请权限
     * @param requestCode 请求码
     * @param permissions 请求的权限组
     */
    fun requestPermissions(requestCode: Int, permissions: Array<String>) {
        // The fields are set before launch so the callback can read them.
        this.permissions = permissions
        this.requestCode = requestCode
        // 申请动态权限
        permissionLauncher.launch(permissions)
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

    /**
     * 显示对话框
     *
     * @param manager
     */
    open fun showDialog(manager: FragmentManager) {
        // Sets the same two private flags that DialogFragment.show() sets, then adds the fragment
        // with state loss allowed, so it can run after the host has saved its state without
        // throwing. The tag is the class's simple name. Any exception, including a missing private
        // field, is caught and ignored, and the dialog is then not shown.
        try {
            val field = DialogFragment::class.java.getDeclaredField("mDismissed")
            field.isAccessible = true
            field[this] = false
            val field2 = DialogFragment::class.java.getDeclaredField("mShownByMe")
            field2.isAccessible = true
            field2[this] = true
            val ft = manager.beginTransaction()
            ft.setReorderingAllowed(true)
            ft.add(this, javaClass.simpleName)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    fun setupStatusBar() {
        val window = dialog?.window
        // Without the translucent flag and with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, the window
        // draws the status bar in statusBarColor.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Needs the dialog window to exist, because the !! throws otherwise; OR-ing the new flags
        // in keeps the existing visibility flags.
        val option: Int = window?.decorView?.systemUiVisibility!!
        val decorView = window?.decorView
        decorView?.systemUiVisibility = option or
                // 设置状态栏字体和图标为深色，需要LIGHT_STATUS_BAR_COLOR
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                // 保持布局，如果隐藏了状态栏，界面不会拉伸
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                // 全屏显示，状态栏覆盖在界面上，状态栏背景透明
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window?.statusBarColor = getStatusBarColor()
    }
}
