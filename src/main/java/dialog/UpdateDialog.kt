/*
 * Shows an app-update prompt from an UpdateBean.DataBean passed as the "data" argument. show()
 * packs the bean into a Bundle, and initView() reads it back. initView() closes the dialog at once
 * if the installed version is already the latest, and otherwise chooses the forced or the normal
 * layout. The status and download actions both open this app's store listing through openMarket(),
 * and cancel only dismisses.
 */
package dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import app.alsavik.masti.R
import app.ui.base.BaseDialogFragment
import com.base.common.base.BaseApplication
import com.alsavik.app.mvp.bean.UpdateBean
import app.ui.binding.UpdateDialogBinding
import app.decoration.setSingleClick
import app.util.ResourceUtils

class UpdateDialog : BaseDialogFragment<UpdateDialogBinding>() {
    var updateData: UpdateBean.DataBean? = null

    override fun initView() {
        super.initView()
        // Back presses and outside taps cannot close the dialog, so it closes only by dismissal in
        // code.
        setCancelable(false)

        arguments?.apply {
            // The key "data" must match the one show() writes. API 33 and later use the typed
            // overload, and older versions cast the result.
            updateData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable("data", UpdateBean.DataBean::class.java) else getSerializable("data") as UpdateBean.DataBean?
        }

        updateData?.apply {
            // Returning here skips the text and listener setup below, because the dialog is
            // closing anyway.
            if (latest) {
                this@UpdateDialog.dismissAllowingStateLoss()
                return
            }

            // A forced update shows tvStatus and hides layoutTwo, and a normal update does the
            // reverse.
            if (forceUpdate)
                showForceUpdateLayout()
            else
                showNormalUpdateLayout()

            // 更新内容
            mViewBinding.tvContent.text = remark
            // R.string.di is filled with latestVersion and then fileSize, in that order.
            mViewBinding.tvTips.text = getString(R.string.di,latestVersion, fileSize)
        }

        mViewBinding.tvCancel.setOnClickListener {
            this.onCancelClick(it)
        }
        mViewBinding.tvStatus.setSingleClick(this::onStatusClick)
        mViewBinding.tvDownload.setSingleClick(this::onDownloadClick)

    }

    override fun getHeight(): Int {
        // Converts a fixed height of 448 dp to pixels.
        return ResourceUtils.dp2px(BaseApplication.getAppContext(), 448F)
    }

    companion object {
        fun show(manager: FragmentManager, updateBean: UpdateBean.DataBean) {
            val dialog = UpdateDialog()
            val bundle = Bundle()
            bundle.putSerializable("data", updateBean)
            dialog.arguments = bundle
            dialog.showDialog(manager)
        }
    }

    private fun onCancelClick(view: View) {
        this@UpdateDialog.dismissAllowingStateLoss()
    }

    private fun onStatusClick(view: View) {
        context?.let { openMarket(it) }
    }

    private fun onDownloadClick(view: View) {
        context?.let { openMarket(it) }
    }

    fun openMarket(context: Context) {
        try {
            val marketIntent = Intent(Intent.ACTION_VIEW)
            marketIntent.data = Uri.parse("market://details?id=${context.packageName}")
            if (marketIntent.resolveActivity(context.packageManager) != null) context.startActivity(
                marketIntent
            )
            else {
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                if (webIntent.resolveActivity(context.packageManager) != null) context.startActivity(
                    webIntent
                )
            }
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    fun showForceUpdateLayout() {
        mViewBinding.tvStatus.visibility = View.VISIBLE
        mViewBinding.layoutTwo.visibility = View.GONE
    }

    fun showNormalUpdateLayout() {
        mViewBinding.tvStatus.visibility = View.GONE
        mViewBinding.layoutTwo.visibility = View.VISIBLE
    }
}
