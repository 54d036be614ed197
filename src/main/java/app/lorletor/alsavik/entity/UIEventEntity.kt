/*
 * Tracks a UI event's name, start and end timestamps and sub-events, and posts the whole object as
 * form-encoded JSON. Call start, add events, then end, which stamps the end time and reports.
 */
package app.lorletor.alsavik.entity

import android.net.Uri
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import app.http.HttpRequestManager
import app.network.callback.SuccessCallback

data class UIEventEntity(
    var name: String? = null,
    val category: String? = null
) {
    /**
     * Private fields still appear in the JSON, since Gson serializes fields regardless of
     * visibility.
     */
    private val events = ArrayList<EventEntity>()
    private var startTime: String? = null
    private var endTime: String? = null

    fun start() {
        startTime = TimeUtils.getNowString()
    }

    fun start(name: String) {
        this.name = name
        startTime = TimeUtils.getNowString()
    }

    fun addEvent(event: EventEntity) {
        events.add(event)
    }

    fun end() {
        endTime = TimeUtils.getNowString()
        report()
    }

    fun report() {
        try {
            val gjson = Gson().toJson(this)
            LogUtils.d(gjson)
            // The key uses category, falling back to name when category is null; the JSON is
            // URI-encoded so it fits in the form body.
            val params = "key=${category ?: name}&value=${Uri.encode(gjson)}"
            HttpRequestManager.getInstance()
                .url("client/event/push")
                .setFormBody(params)
                .success(object : SuccessCallback {
                    override fun onSuccess(result: String?) {
                        LogUtils.d("${name}事件上报--$result")
                    }
                })
                .build()
                .post()
        } catch (e: Exception) {

        }
    }
}
