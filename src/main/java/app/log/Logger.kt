/*
 * Defines four log levels, and only error takes a nullable message and throwable.
 */
package app.log

/**
 * 日志接口
 * 所有日志实现都应该实现这个接口
 */
interface Logger {
    fun debug(tag: String, msg: String)
    fun info(tag: String, msg: String)
    fun error(tag: String, msg: String?, throwable: Throwable?)
    fun warn(tag: String, msg: String)
}
