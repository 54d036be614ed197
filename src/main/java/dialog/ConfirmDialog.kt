/*
 * Shows a one-button notice dialog and calls back when it is acknowledged. The resource-ID entry
 * resolves both strings through the application context and hands them to the text entry, which
 * stores them in the fragment arguments and shows the fragment. Inflation keeps the binding,
 * listener setup wires the sure button, and after view creation non-blank texts override the
 * layout. Pressing sure dismisses the dialog and then invokes the callback.
 */
package dialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import app.base.BaseDialogFragment

import app.ui.binding.ConfirmDialogBinding2 as ConfirmDialogBinding

import app.util.ResourceUtils

import com.base.common.base.BaseApplication

/**
 * 告知弹窗
 */
class ConfirmDialog(
    private val cancelable: Boolean = false,
    private val callback: (() -> Unit)? = null
) : BaseDialogFragment() {

    /**
     * Set by inflateContentView. initListeners and afterViewCreated read it and need that call to
     * have happened first.
     */
    private lateinit var mViewBinding: ConfirmDialogBinding

    companion object Factory {

        /**
         * 展示告知弹窗
         *
         * @param fragmentManager 展示弹窗的 fragmentManager
         * @param contentRes 内文字符串资源，如：R.string.hello
         * @param sureRes 确定文字对应的字符串资源
         * @param cancelable 是否可以被取消
         * @param callback 关闭弹窗时的回调
         */
        fun show(
            fragmentManager: FragmentManager?,
            contentRes: Int,
            sureRes: Int,
            cancelable: Boolean,
            callback: (() -> Unit)? = null
        ): BaseDialogFragment? {
            // Strings are resolved here, when show is called, so the arguments hold text rather
            // than resource IDs.
            return showWithText(
                fragmentManager,
                ResourceUtils.getString(BaseApplication.getAppContext(), contentRes),
                ResourceUtils.getString(BaseApplication.getAppContext(), sureRes),
                cancelable,
                callback
            )
        }

        /**
         * 展示告知弹窗
         *
         * @param fragmentManager 展示弹窗的 fragmentManager
         * @param cancelable 是否可以被取消
         * @param callback 关闭弹窗时的回调
         */
        fun showWithText(
            fragmentManager: FragmentManager?,
            contentTxt: String?,
            sureTxt: String?,
            cancelable: Boolean,
            callback: (() -> Unit)? = null
        ): BaseDialogFragment? {
            // A null FragmentManager means no dialog is built and null is returned.
            fragmentManager ?: return null

            val bFragment = ConfirmDialog(cancelable, callback)
            val args = Bundle()
            args.putString("contentTxt", contentTxt)
            args.putString("sureTxt", sureTxt)
            bFragment.arguments = args
            bFragment.showDialog(fragmentManager)
            return bFragment
        }
    }

    override fun inflateContentView(): View = ConfirmDialogBinding.inflate(layoutInflater).also { mViewBinding = it }.root

    override fun isDialogCancelable(): Boolean = cancelable

    override fun initListeners() {
        super.initListeners()
        mViewBinding.tvSure.setOnClickListener { onSureClicked(it) }
    }

    override fun afterViewCreated() {
        super.afterViewCreated()

        // 设置内容
        arguments?.let {
            val contentTxt = it.getString("contentTxt")
            val sureTxt = it.getString("sureTxt")

            // Only non-blank values override the layout, so a null or blank content keeps the
            // default text.
            if (!contentTxt.isNullOrBlank()) {
                mViewBinding.tvContent.text = contentTxt
            }
            if (!sureTxt.isNullOrBlank()) {
                mViewBinding.tvSure.text = sureTxt
            }
        }
    }

    /**
     * Uses the state-loss variant of dismiss, and the callback is invoked only after dismissal has
     * been requested.
     */
    private fun onSureClicked(v: View) {
        dismissAllowingStateLoss()
        callback?.invoke()
    }
}
