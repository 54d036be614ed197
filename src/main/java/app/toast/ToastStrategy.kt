/*
 * Defines the toast backend contract: setup with the Application, then showing text.
 */
package app.toast

import android.app.Application

interface ToastStrategy {

    /**
     * 初始化
     */
    fun init(application: Application)

    /**
     * 显示吐司对象
     */
    fun show(text: CharSequence?)
}
