package app.toast

import android.app.Application
import android.text.TextUtils
import l7.kyukhjkh_2
import n7.dwdwdw_2

class ToastImpl : ToastStrategy {
    override fun init(context: Application) {
        // Initialisation must precede the strategy call below.
        kyukhjkh_2.dadwdwq(context)
        kyukhjkh_2.dwdfwg(dwdwdw_2())
    }

    override fun show(text: CharSequence?) {
        // Null and empty text are dropped, so no blank toast appears.
        if (TextUtils.isEmpty(text)) return
        kyukhjkh_2.grtrthtr(text)
    }
}
