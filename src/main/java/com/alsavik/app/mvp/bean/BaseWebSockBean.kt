/*
 * Generic websocket message envelope. With a Gson instance that requires @Expose, only ts, tp, id
 * and body are written, never the listener.
 */
package com.alsavik.app.mvp.bean

import com.google.gson.annotations.Expose

import java.io.Serializable

import u4.RequestCallback2

open class BaseWebSockBean<T : Serializable> : Serializable {

    @Expose
    var ts: Long = 0


    var onNetRequestListener: RequestCallback2? = null

    @Expose
    var tp = 0 // 请求类型

    @Expose
    var id: String? = null

    @Expose
    var body: BaseWebSocketBodyBean<T>? = null
}
