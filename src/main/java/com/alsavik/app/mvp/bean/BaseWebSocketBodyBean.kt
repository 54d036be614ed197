/*
 * The bound T : Serializable keeps the whole request body Serializable, whatever payload type it
 * carries.
 */
package com.alsavik.app.mvp.bean

import java.io.Serializable

/** Body of a websocket request: the path and its data. */
class BaseWebSocketBodyBean<T : Serializable> : Serializable {
    var path: String? = null
    var data: T? = null
}
