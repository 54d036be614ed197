/*
 * Places the call state holder under data in the BaseBean envelope.
 */
package com.alsavik.app.mvp.bean

/** "ws/call/data" payload. */
class CallDataBean : BaseBean() {
    var data: CallBaseBean? = null
}
