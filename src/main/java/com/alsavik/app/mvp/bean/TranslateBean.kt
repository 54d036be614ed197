/*
 * Wraps the translated string as data.text; text is null when not sent.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** A translated text. */
class TranslateBean : BaseBean() {
    var data: DataBean? = null

    class DataBean : Serializable {
        var text: String? = null
    }
}
