/*
 * Sends error logs to Log.e only when DEBUG is on, and drops null or empty messages.
 */
package app.lorletor.alsavik.util

import android.util.Log

object DebugLog {
    const val DEBUG = false


    fun logError(tag: String, message: String?) {
        if (message.isNullOrEmpty()) return
        if (DEBUG) Log.e(tag, message)
    }
}
