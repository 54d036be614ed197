/*
 * Follows the soft keyboard's height through window insets and sets a root view's bottom margin to
 * match, switching focus on a bound EditText. The listener installed by bindActivity feeds
 * setKeyboardHeight, which updates focus, fires the height or hide callback, then posts the margin
 * change. Setters return this for chaining. Focus and margin updates are skipped while no EditText
 * or root view is set.
 */
package com.alsavik.app.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.SizeUtils
import app.util.KeyboardUtil

class FloatKeyboard {

    private var activity: Activity? = null
    private var rootView: View? = null
    private var onHeightChanged: ((Int) -> Unit)? = null
    private var onShowCallback: (() -> Unit)? = null
    private var onHideCallback: (() -> Unit)? = null
    private var editText: EditText? = null
    /**
     * Last nonzero height passed to onHeightChanged; the starting value stands until the first
     * open keyboard is seen.
     */
    private var lastHeight = 846
    private var animateEnabled = true

    fun bindActivity(activity: Activity): FloatKeyboard {
        this.activity = activity
        // Captured by the listener lambda, so it keeps its value between inset callbacks.
        var prev = 0
        activity.window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            // Keyboard height without the stable bottom inset (navigation bar)
            val bottomInset = if (insets.systemWindowInsetBottom < insets.stableInsetBottom) {
                insets.systemWindowInsetBottom
            } else {
                insets.systemWindowInsetBottom - insets.stableInsetBottom
            }
            // Repeats of the same height are skipped, but zero always passes, so hide handling
            // runs on every zero-inset callback.
            if (bottomInset != prev || bottomInset == 0) {
                prev = bottomInset
                // Small insets are not treated as an open keyboard
                if (bottomInset > SizeUtils.dp2px(50F)) {
                    setKeyboardHeight(bottomInset)
                } else {
                    setKeyboardHeight(0)
                }
            }
            activity.window.decorView.onApplyWindowInsets(insets)
        }
        return this
    }

    private fun getInputMethodManager(context: Context?): InputMethodManager? {
        if (context == null) {
            return null
        }
        return context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun hideSoftKeyboard() {
        KeyboardUtil.hideKeyboard(activity)
    }

    fun setOnHeightChanged(onHeightChanged: ((Int) -> Unit)?): FloatKeyboard {
        this.onHeightChanged = onHeightChanged
        return this
    }

    private fun setKeyboardHeight(height: Int) {
        if (height > 0) {
            lastHeight = height

            editText?.run {
                this.isFocusable = true
                this.isFocusableInTouchMode = true
                this.requestFocus()
            }
            onHeightChanged?.invoke(lastHeight)

        } else {
            editText?.run {
                this.isFocusable = false
                this.isFocusableInTouchMode = false
                this.clearFocus()
            }
            onHideCallback?.invoke()
        }

        // Without a root view this returns after focus and callbacks, so neither the margin change
        // nor onShowCallback happens.
        with(rootView ?: return) {
            if (animateEnabled) {
                // Runs for both show and hide, since a height of 0 also comes here; onShowCallback
                // therefore fires after the margin is cleared too.
                animateMarginThenRun(this, height) {
                    onShowCallback?.invoke()
                }
            }
        }
    }

    fun setEditText(et: EditText): FloatKeyboard {
        this.editText = et
        return this
    }

    fun setOnHideCallback(onHideCallback: (() -> Unit)?): FloatKeyboard {
        this.onHideCallback = onHideCallback
        return this
    }

    fun showKeyboard() {
        val et = editText ?: return
        val manager = getInputMethodManager(et.context) ?: return

        et.postDelayed({
            with(editText!!) {
                this.isFocusableInTouchMode = true
                this.isFocusable = true
                this.requestFocus()
            }
            manager.showSoftInput(editText, 0)
        }, 50)
    }

    fun setRootView(rootView: View): FloatKeyboard {
        this.rootView = rootView
        return this
    }

    private fun animateMarginThenRun(view: View, bottomMarginValue: Int, block: (() -> Unit)?) {
        view.post {
            // The cast requires the root view's layout params to be margin params.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMarginValue
            view.layoutParams = params
            block?.invoke()
        }
    }
}
