/*
 * Implements Logger by forwarding each level to the matching android.util.Log method with the same
 * tag; error also passes the message and throwable, either of which may be null.
 */
package app.log

/**
 * Logcat日志实现（默认使用）
 */
class LogcatLogger : Logger {

    override fun debug(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    override fun info(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }

    override fun error(tag: String, msg: String?, throwable: Throwable?) {
        android.util.Log.e(tag, msg, throwable)
    }

    override fun warn(tag: String, msg: String) {
        android.util.Log.w(tag, msg)
    }
}
