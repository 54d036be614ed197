/*
 * Adapts a picture-selector result into the WebView file-chooser callback, passing back one file
 * URI when something is picked and null on cancel.
 */
package com.alsavik.app.mvp.ui.activity

import android.net.Uri
import android.webkit.ValueCallback
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

class FileChooserResultCallback(val callback: ValueCallback<Array<Uri>>?) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        // Only the first selected item is used, even if several come back.
        if (result.size > 0) {
            val file = File(result.first().realPath)
            val uri = Uri.fromFile(file)
            callback?.onReceiveValue(arrayOf(uri))
        }
    }

    override fun onCancel() {
        callback?.onReceiveValue(null)
    }
}
