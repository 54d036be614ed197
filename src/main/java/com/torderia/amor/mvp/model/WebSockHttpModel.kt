/*
 * Sends request frames over the shared WebSocket and pairs each one with its callback by id,
 * failing any callback whose reply does not arrive within the expiry window. sendPath builds a
 * body, sendBody wraps it in a header bean with a generated id, and sendBean serializes and sends
 * it. sendAndCache stores the send time and callback only when the send succeeds, and starts a
 * one-second check. onReply removes the entry and delivers the body. checkMap, run on the timer
 * thread, fails stale entries and stops the timer once the cache is empty.
 */
package com.torderia.amor.mvp.model

import app.alsavik.masti.R
import u4.RequestCallback2
import com.base.common.base.BaseApplication
import com.base.common.mvp.BaseModel
import com.alsavik.app.mvp.bean.BaseWebSockBean
import com.alsavik.app.mvp.bean.BaseWebSocketBodyBean
import app.util.JsonUtils
import app.util.ResourceUtils
import app.websocket.WebSocketManager
import java.io.Serializable
import java.lang.ref.SoftReference
import java.util.Timer
import java.util.TimerTask

class WebSockHttpModel private constructor() : BaseModel() {
    companion object {
        @JvmField
        val instance = WebSockHttpModel()
        /**
         * Example: a request sent at t=1000 has age 5001 at t=6001, which exceeds the limit, so it
         * fails with 504. Because the check runs once a second, a timeout can fire up to about a
         * second late.
         */
        const val expiryMillis = 5_000 // 过期时间 5秒
        @JvmField
        val timer: Timer = Timer()
        @JvmField
        var expiryTask: TimerTask? = null

        @JvmField
        val cache = HashMap<String, Pair<Long, SoftReference<RequestCallback2?>>>()
    }

    /**
     * 启动定时检查
     */
    fun startTimer() {
        if (expiryTask == null) {
            val task = ExpiryTask()
            expiryTask = task
            // The first check runs immediately, then every 1000 ms.
            timer.scheduleAtFixedRate(task, 0L, 1000L) // 每秒检查一次
        }
    }

    fun stopTimer() {
        expiryTask?.cancel()
        // A cancelled TimerTask cannot be scheduled again, so the field is cleared and startTimer
        // creates a fresh task.
        expiryTask = null
    }

    class ExpiryTask : TimerTask() {
        override fun run() {
            instance.checkMap()
        }
    }

    /**
     * 缓存对象和时间,只缓存成功发送的数据, 以便于 移出任务的对象， 移除已过期的缓存， 减少空间占用
     */
    fun sendAndCache(key: String, json: String, callback: RequestCallback2?): Boolean {
        // When the send fails nothing is cached, so no 504 timeout follows for that request.
        val result = WebSocketManager.instance.sendMessage(json)
        if (result) {
            synchronized(this) {
                // A duplicate key replaces the earlier entry, and that earlier callback is never
                // called.
                cache[key] = Pair(System.currentTimeMillis(), SoftReference(callback))
                startTimer()
            }
        }
        return result
    }

    fun getConnectErrorMessage() : String{
        return ResourceUtils.getString( BaseApplication.getAppContext(), R.string.a7f)
    }

    @Synchronized
    fun checkMap() {
        val time = System.currentTimeMillis()
        cache.entries.removeIf { // 移除已过期的缓存
            if (time - it.value.first > expiryMillis) {
                // The callback runs on the timer thread while the instance lock is held.
                it.value.second.get()?.onError(504,"")
                true
            } else {
                false
            }
        }
        if (cache.isEmpty()) { //空了就停止 定时任务
            stopTimer()
        }
    }

    /**
     * A reply frame from the server: its body goes to the callback of the request with that id.
     */
    @Synchronized
    fun onReply(id: String, body: String) {
        // Unknown or already expired ids do nothing. Because both paths remove the entry under the
        // lock, each callback gets at most one of success or timeout.
        cache.remove(id)?.second?.get()?.onSuccess(body)
    }

    fun <T : Serializable>sendBean(bean: BaseWebSockBean<T>?, callback: RequestCallback2?) {
        if (bean == null) {
            callback?.onError(500, getConnectErrorMessage())
            return
        }
        val json = JsonUtils.toJson(bean)
        if (!json.isNullOrBlank() && bean.id != null) {
            if (!sendAndCache(bean.id!!, json, callback)) {
                callback?.onError(500, getConnectErrorMessage())
            }
        } else {
            callback?.onError(500, getConnectErrorMessage())
        }
    }


    fun <T : Serializable>sendBody(bean: BaseWebSocketBodyBean<T>?, callback: RequestCallback2?) {
        if (bean == null) {
            callback?.onError(500, getConnectErrorMessage() )
            return
        }
        sendBean(wrapBody( bean), callback)
    }

    fun <T : Serializable>wrapBody(baseWebSocketBodyBean: BaseWebSocketBodyBean<T>) : BaseWebSockBean<T>{
        val headerBean = BaseWebSockBean<T>()
        headerBean.body = baseWebSocketBodyBean
        // The id is the current millis plus "_" and a number from 0 to 99, so two sends in the
        // same millisecond can share an id.
        val cTime = (Math.random() * 100).toInt()
        headerBean.id = System.currentTimeMillis().toString() + "_$cTime"
        headerBean.tp = 10
        headerBean.ts = System.currentTimeMillis()
        return headerBean
    }

    fun sendPath(path: String?, callback: RequestCallback2?) {
        if (path.isNullOrBlank()) {
            callback?.onError(500, getConnectErrorMessage())
            return
        }
        val bean = BaseWebSocketBodyBean<Serializable>()
        bean.path = path
        sendBody(bean, callback)
    }

}
