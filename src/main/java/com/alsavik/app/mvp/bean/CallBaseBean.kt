/*
 * Plain Serializable holder, not a BaseBean; call stays null until set.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Call state pushed during a call. */
class CallBaseBean : Serializable {
    var call: CallBean? = null
}
