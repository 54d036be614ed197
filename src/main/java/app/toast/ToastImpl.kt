/*
 * Shows toasts through the Toaster library in its black style once init has registered the
 * application; null or empty text is dropped before reaching Toaster.
 */
package app.toast

import android.app.Application
import android.text.TextUtils
import com.hjq.toast.Toaster
import com.hjq.toast.style.BlackToastStyle

class ToastImpl : ToastStrategy {
    override fun init(context: Application) {
        Toaster.init(context)
        Toaster.setStyle(BlackToastStyle())
    }

    override fun show(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) return
        Toaster.show(text)
    }
}
