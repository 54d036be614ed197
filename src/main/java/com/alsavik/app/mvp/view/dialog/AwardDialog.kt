/*
 * Shows a centred award dialog whose title, award text and one of two image layouts are set
 * through chained setters before it is shown, since initView reads those fields once when the view
 * is built. Closing it, whether by the confirm button or any other call to dismiss, first closes
 * any notification permission dialog already found under that dialog's class-name tag. It then
 * opens a new one when notifications are turned off for the app.
 */
package com.alsavik.app.mvp.view.dialog

import android.view.View
import android.view.ViewGroup
import app.alsavik.masti.R
import app.lorletor.alsavik.dialog.NotificationPermissionDialog
import app.ui.binding.AwardDialogLayout
import app.decoration.setSingleClick as setOnSingleClickListener
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.NotificationUtils
import app.ui.base.CenterDialogFragment

class AwardDialog : CenterDialogFragment<AwardDialogLayout>() {

    private var title: String? = null
    /**
     * Type 1 selects the first image with a 160 dp top margin; every other value, including the
     * default 0, selects the second image with a 165 dp margin.
     */
    private var awardType = 0
    private var award: String? = null

    override fun dismiss() {
        val dialog = requireActivity().supportFragmentManager.findFragmentByTag(NotificationPermissionDialog::class.java.simpleName)
        if (dialog is NotificationPermissionDialog) {
            dialog.dismiss()
        }
        if (!NotificationUtils.areNotificationsEnabled()) {
            NotificationPermissionDialog().showDialog(requireActivity().supportFragmentManager)
        }
        super.dismiss()
    }

    override fun initView() {
        super.initView()
        mViewBinding.btnConfirm.setOnSingleClickListener({ onConfirmClick(it) })
        mViewBinding.tvTitle.text = title
        if (awardType == 1) {
            (mViewBinding.ivAward.layoutParams as ViewGroup.MarginLayoutParams).topMargin = SizeUtils.dp2px(160f)
            mViewBinding.ivAward.setImageResource(R.mipmap.ha)
        } else {
            (mViewBinding.ivAward.layoutParams as ViewGroup.MarginLayoutParams).topMargin = SizeUtils.dp2px(165f)
            mViewBinding.ivAward.setImageResource(R.mipmap.hb)
        }
        mViewBinding.tvAward.text = award
    }

    private fun onConfirmClick(mView: View) {
        dismiss()
    }

    fun setAwardTitle(title: String?): AwardDialog {
        this.title = title
        return this
    }

    fun setAwardType(type: Int): AwardDialog {
        this.awardType = type
        return this
    }

    fun setAward(award: String?) : AwardDialog{
        this.award = award
        return this
    }
}
