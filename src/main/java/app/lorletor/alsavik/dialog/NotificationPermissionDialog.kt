/*
 * Centered prompt that asks for notification access. On Android 13 and later it requests
 * POST_NOTIFICATIONS while a request is still possible; otherwise it opens the system notification
 * settings. Its dismiss override shows a new copy of the dialog whenever notifications are still
 * off, so it keeps returning until they are enabled.
 */
package app.lorletor.alsavik.dialog

import android.Manifest
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import app.decoration.setSingleClick as handleSingleClick
import app.decoration.openNotificationSettings
import app.ui.base.BaseDialogFragment
import app.ui.binding.DialogNotificationBinding
import com.blankj.utilcode.util.NotificationUtils
import permission.PermissionHelper

/**
 * 通知权限弹窗
 */
class NotificationPermissionDialog : BaseDialogFragment<DialogNotificationBinding>() {

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun dismiss() {
        if (!NotificationUtils.areNotificationsEnabled()) {
            // The replacement is queued on the activity's fragment manager before this instance is
            // removed.
            NotificationPermissionDialog().showDialog(requireActivity().supportFragmentManager)
        }
        super.dismiss()
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView() {
        super.initView()
        mViewBinding.btnOk.handleSingleClick {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // When the helper reports that the permission can no longer be requested, the
                // settings screen is opened instead.
                if (PermissionHelper.canRequestPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissions(1, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    requireContext().openNotificationSettings()
                }
            } else {
                requireContext().openNotificationSettings()
            }
            dismiss()
        }
    }
}
