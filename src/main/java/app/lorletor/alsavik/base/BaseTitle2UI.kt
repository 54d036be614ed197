/*
 * Wraps each page's content in a vertical LinearLayout with a 44dp title bar on top, giving
 * subclasses a back button and title without adding them to their own layouts. The title bar
 * binding only exists once setContentView has run, so setTitle, setTitleTextColor and
 * addTopMenuView must be called after it.
 */
package app.lorletor.alsavik.base

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import app.ui.binding.TitleBarBinding2 as TitleBarBinding

open class BaseTitle2UI<T : ViewBinding> : TransparentStatusBar2UI<T>() {
    lateinit var mTitleBarBinding: TitleBarBinding
    /**
     * Zero means no color. The wrapper then takes the content view's own background instead.
     */
    open val backgroundColor = 0
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    fun onTitleReset() {
    }

    fun setTitle(t: String?) {
        mTitleBarBinding.tvTitle.text = t
        mTitleBarBinding.tvTitle.visibility = View.VISIBLE
    }

    fun setTitleTextColor(color: Int) {
        mTitleBarBinding.tvTitle.setTextColor(color)
    }

    /**
     * The menu view goes into the title bar root's first child, which must be a ViewGroup or the
     * cast throws.
     */
    fun addTopMenuView(view: View) {
        ((mTitleBarBinding.root.getChildAt(0) as ViewGroup)).addView(view)
    }

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(getContentLayoutId(),null))
    }

    override fun setContentView(view: View?) {
        val baseLayout = LinearLayout(this)
        baseLayout.orientation = LinearLayout.VERTICAL
        mTitleBarBinding = TitleBarBinding.inflate(layoutInflater)
        if (backgroundColor != 0) {
            baseLayout.setBackgroundColor(backgroundColor)
        }else{
            baseLayout.background = view?.background
        }

        ClickUtils.expandClickArea(mTitleBarBinding.btnTitleBack,20)
        mTitleBarBinding.btnTitleBack.setOnClickListener {
            onBackClicked(it)
        }
        val titleLp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            SizeUtils.dp2px(44f)
        )
        // The parent's layout-fullscreen flags let the wrapper draw under the status bar, so the
        // title bar is pushed down by the bar's height unless fitsSystemWindows already pads it.
        if(!isFitsSystemWindows){
            titleLp.topMargin = BarUtils.getStatusBarHeight()
        }

        baseLayout.addView(mTitleBarBinding.root, titleLp)

        baseLayout.addView(
            view,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        // The parent's override receives the wrapper, so the fitsSystemWindows flag lands on it
        // and not on the page's own view.
        super.setContentView(baseLayout)
    }
}
