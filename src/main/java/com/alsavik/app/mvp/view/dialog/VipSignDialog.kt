/*
 * Shows a full-height dialog whose confirm text runs the block given at construction and then
 * closes. Tapping the area around the content closes it without running the block. The companion
 * show builds the dialog with a block and shows it through the given fragment manager.
 */
package com.alsavik.app.mvp.view.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import app.ui.binding.PlusConfigBinding

/**@Description: 开通会员
 */
class VipSignDialog(val block: () -> Unit = { }) : BaseDialogFragment(), View.OnClickListener {

    private lateinit var mViewBinding: PlusConfigBinding

    companion object {
        fun show(
            fragmentManger: FragmentManager,
            block: () -> Unit
        ) {
            VipSignDialog(block).showDialog(fragmentManger)
        }
    }

    override fun inflateContentView(): View {
        mViewBinding = PlusConfigBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initListeners() {
        mViewBinding.root.setOnClickListener(this)
        // Giving the content container its own listener makes it take taps inside it, so they do
        // not reach the root listener that dismisses.
        mViewBinding.clPlusContent.setOnClickListener(this)
        mViewBinding.tvConfig.setOnClickListener(this)
    }

    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initData() {
    }

    override fun afterViewCreated() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.setImmersive(true)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View) {
        when (v.id) {
            mViewBinding.root.id -> {
                // dismissAllowingStateLoss is used so closing does not throw if the fragment
                // manager has already saved its state.
                dismissAllowingStateLoss()
            }
            // Clicks on the content area must not close the dialog
            mViewBinding.clPlusContent.id -> {
            }
            mViewBinding.tvConfig.id -> {
                block.invoke()
                dismissAllowingStateLoss()
            }
        }
    }
}
