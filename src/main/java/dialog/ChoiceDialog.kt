/*
 * Shows a two-button choice dialog and reports the pressed button as a Boolean. The factory stores
 * the three texts in the fragment arguments and shows the dialog. Inflation keeps the binding,
 * listener setup wires both buttons, and after view creation the non-blank texts replace the
 * layout defaults. Each button dismisses the dialog and then passes false for cancel or true for
 * sure to the callback.
 */
package dialog

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import app.base.BaseDialogFragment

import app.ui.binding.ChoiceDialogBinding

/**
 * 选择性弹窗，有两个选择：按钮的点击结果为true或false
 */
class ChoiceDialog(
    private val cancelable: Boolean = false,
    private val callback: ((Boolean) -> Unit)? = null
) : BaseDialogFragment() {

    /**
     * Assigned in inflateContentView, so initListeners and afterViewCreated must run after it or
     * the lateinit read throws.
     */
    private lateinit var mViewBinding: ChoiceDialogBinding

    companion object Factory {
        /**
         * 展示选择性弹窗
         *
         * @param fragmentManager 展示弹窗的 fragmentManager
         * @param cancelable 是否可以被取消
         * @param callback 关闭弹窗时的回调
         */
        fun show(
            fragmentManager: FragmentManager?,
            contentTxt: String?,
            cancelTxt: String?,
            sureTxt: String?,
            cancelable: Boolean,
            callback: ((Boolean) -> Unit)? = null
        ): BaseDialogFragment? {
            // Without a FragmentManager nothing is created and null is returned.
            fragmentManager ?: return null

            val bFragment = ChoiceDialog(cancelable, callback)
            val args = Bundle()
            args.putString("contentTxt", contentTxt)
            args.putString("cancelTxt", cancelTxt)
            args.putString("sureTxt", sureTxt)
            bFragment.arguments = args
            bFragment.showDialog(fragmentManager)
            return bFragment
        }
    }

    override fun inflateContentView(): View = ChoiceDialogBinding.inflate(layoutInflater).also { mViewBinding = it }.root

    override fun isDialogCancelable(): Boolean = cancelable

    override fun initListeners() {
        super.initListeners()
        mViewBinding.tvCancel.setOnClickListener { onCancelClicked(it) }
        mViewBinding.tvSure.setOnClickListener { onSureClicked(it) }
    }

    override fun afterViewCreated() {
        super.afterViewCreated()

        // 设置内容
        arguments?.let {
            val contentTxt = it.getString("contentTxt")
            val cancelTxt = it.getString("cancelTxt")
            val sureTxt = it.getString("sureTxt")

            // Blank or missing texts keep the layout's own text; for example, a sureTxt of "  "
            // leaves the default sure label.
            if (!contentTxt.isNullOrBlank()) {
                mViewBinding.tvContent.text = contentTxt
            }
            if (!cancelTxt.isNullOrBlank()) {
                mViewBinding.tvCancel.text = cancelTxt
            }
            if (!sureTxt.isNullOrBlank()) {
                mViewBinding.tvSure.text = sureTxt
            }
        }
    }

    private fun onCancelClicked(v: View) {
        dismissAllowingStateLoss()
        callback?.invoke(false)
    }

    /**
     * Dismisses before invoking the callback. These two handlers are the only places in this class
     * that call it.
     */
    private fun onSureClicked(v: View) {
        dismissAllowingStateLoss()
        callback?.invoke(true)
    }
}
