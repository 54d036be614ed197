/*
 * Hosts a video call screen. It needs microphone and camera permission, places a VideoCallFm over
 * an empty root, and passes the call data from its launching intent to a CallVM. While the screen
 * is alive it keeps the display on and holds MyApplication's enabledFlag false. When destroyed it
 * restores the flag and cancels NotificationHelper's notification.
 */
package app.lorletor.alsavik.ui.call

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.lorletor.alsavik.base.TransparentStatusBar2UI
import app.lorletor.alsavik.fm.call.VideoCallFm
import app.lorletor.alsavik.mvvm.vm.CallVM
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.bean.CallDialBean
import com.alsavik.app.mvp.ui.activity.MainActivity
import com.alsavik.app.utils.NotificationHelper

class VideoCallUI : TransparentStatusBar2UI<ViewBinding>() {
    /**
     * Scoped to this screen and created on first access; getCallViewModel is the public way to
     * reach it.
     */
    private val viewModel : CallVM by viewModels()
    fun getCallViewModel() = viewModel

    /**
     * Null until initData creates and adds the fragment.
     */
    var fragment: VideoCallFm? = null

    /**
     * If either permission is refused, onPermissionsDenied closes the screen.
     */
    override fun getRequestPermissions(): Array<String> {
        return arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )
    }

    override fun initData() {
        super.initData()

        fragment = VideoCallFm()
        addFragment(fragment!!)
    }

    override fun onViewReady() {
        super.onViewReady()

        observeViewModels(getCallViewModel())
    }

    override fun isScreenCaptureAllowed(): Boolean = false

    /** No layout of its own: the page is the VideoCallFm added over an empty root. */
    override fun getContentView(): View = FrameLayout(this)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()

        MyApplication.getInstance().enabledFlag = true

        NotificationHelper.cancelNotification(this)
    }

    override fun initViews() {
        super.initViews()

        // The pending dialog is cleared, and enabledFlag stays lowered until onDestroy raises it
        // again.
        MainActivity.setPendingDialog(null)
        MyApplication.getInstance().enabledFlag = false

        // API 33 and up use the typed overload, while older versions cast with as?, so a missing
        // or differently typed extra leaves the live data null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getCallViewModel().callDialLiveData.value = intent.getSerializableExtra("key_data", CallDialBean.DataBean::class.java)
        } else {
            getCallViewModel().callDialLiveData.value =
                intent.getSerializableExtra("key_data") as? CallDialBean.DataBean
        }
    }

    override fun onPermissionsDenied(requestCode: Int, permissions: Array<String>?) {
        super.onPermissionsDenied(requestCode, permissions)

        finish()
    }
}
