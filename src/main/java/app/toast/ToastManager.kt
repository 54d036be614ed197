/*
 * Holds the app-wide toast strategy and forwards showToast to it. Reading strategy while it is
 * null installs a default ToastImpl. init stores the given strategy and calls its init; passing
 * null leaves the next read to create the default.
 */
package app.toast

import android.app.Application

object ToastManager {
    @JvmStatic
    var strategy: ToastStrategy? = null
        get() {
            if (field == null) field = ToastImpl()
            return field
        }

    @JvmStatic
    fun init(context: Application, strategy: ToastStrategy?) {
        ToastManager.strategy = strategy
        ToastManager.strategy?.init(context)
    }

    @JvmStatic
    fun showToast(text: CharSequence?) {
        strategy?.show(text)
    }
}
