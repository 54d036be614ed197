/*
 * Makes the status bar show a configurable color, transparent by default, over content that is
 * laid out behind it, and then lets BaseUI build the screen. The window flags are set before
 * super.onCreate. Because BaseUI.onCreate sets the content through the overridden setContentView
 * methods, each root view gets isFitsSystemWindows before it is attached.
 */
package com.example.common.base.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

open class TransparentStatusBarUI : BaseUI() {
    protected open val isFitsSystemWindows: Boolean = false
    protected open val statusBarColor: Int = Color.TRANSPARENT

    private fun setupTransparentStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val systemUiVisibility = window.decorView.systemUiVisibility
        // LAYOUT_FULLSCREEN and LAYOUT_STABLE let content extend under the status bar;
        // LIGHT_STATUS_BAR asks for dark status bar icons.
        window.decorView.systemUiVisibility = (
                systemUiVisibility
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.statusBarColor = statusBarColor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupTransparentStatusBar()
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(view: View?) {
        view?.fitsSystemWindows = isFitsSystemWindows
        super.setContentView(view)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating with a null parent sends layout ids through the View overload, so
        // fitsSystemWindows is applied there too; the root's XML layout params are dropped.
        setContentView(layoutInflater.inflate(layoutResID, null))
    }
}
