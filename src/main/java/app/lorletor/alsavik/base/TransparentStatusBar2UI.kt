/*
 * Makes the status bar transparent with dark icons and lets content extend beneath it, applying
 * the window flags before super.onCreate.
 */
package app.lorletor.alsavik.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.viewbinding.ViewBinding

/**
 * 状态栏透明
 */
open class TransparentStatusBar2UI<T:ViewBinding>:DuoMeBaseUI<T>() {
    open val isFitsSystemWindows = false
    open val statusBarColor = Color.TRANSPARENT
    private fun applyTransparentStatusBar(){
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LIGHT_STATUS_BAR gives dark icons, and LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content
        // sit under the bar. Existing flags are kept by the or.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = statusBarColor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTransparentStatusBar()
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {
        // Only the view passed in gets the flag, not its children.
        view?.fitsSystemWindows = isFitsSystemWindows
        super.setContentView(view)
    }

    override fun setContentView(layoutResID: Int) {
        // Routing through the View overload makes the fitsSystemWindows flag apply to resource
        // layouts too.
        setContentView(layoutInflater.inflate(layoutResID,null))
    }
}
