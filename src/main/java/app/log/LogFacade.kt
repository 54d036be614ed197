/*
 * Forwards log calls to LogConfig.logger. Each call returns early unless LogConfig.enabled is
 * true, and does nothing when the logger is null. Both settings are read on every call, so
 * changing them takes effect on the next call.
 */
package app.log

/**
 * 统一日志门面类
 * 按 LogConfig 的开关和实现输出日志
 *
 * 使用示例：
 * ```
 * LogFacade.debug("TAG", "debug message")
 * LogFacade.info("TAG", "info message")
 * LogFacade.errorMessage("TAG", "error message")
 * LogFacade.error("TAG", "error message", throwable)
 * ```
 */
object LogFacade {

    fun debug(tag: String, msg: String) {
        if (!LogConfig.enabled) {
            return
        }
        LogConfig.logger?.debug(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (!LogConfig.enabled) {
            return
        }
        LogConfig.logger?.info(tag, msg)
    }

    fun error(tag: String, msg: String, throwable: Throwable) {
        if (!LogConfig.enabled) {
            return
        }
        LogConfig.logger?.error(tag, msg, throwable)
    }

    /** 打印警告日志 */
    fun warn(tag: String, msg: String) {
        if (!LogConfig.enabled) {
            return
        }
        LogConfig.logger?.warn(tag, msg)
    }

    /** 打印错误日志（只有消息，没有异常） */
    fun errorMessage(tag: String, msg: String) {
        if (!LogConfig.enabled) {
            return
        }
        LogConfig.logger?.error(tag, msg, null)
    }

    /** 打印错误日志（只有异常，没有消息） */
    fun errorThrowable(tag: String, throwable: Throwable) {
        if (!LogConfig.enabled) {
            return
        }
        // Uses throwable.message as the text, which is null when the throwable has no message;
        // Logger.error accepts a nullable msg for this case.
        LogConfig.logger?.error(tag, throwable.message, throwable)
    }

}
