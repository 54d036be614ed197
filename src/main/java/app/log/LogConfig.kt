package app.log

/**
 * 日志配置类
 * 统一管理日志的开关和实现
 */
object LogConfig {
    /**
     * 日志开关，默认关闭
     */
    var enabled: Boolean = false

    /**
     * 日志实现
     * 默认使用 LogcatLogger
     */
    var logger: Logger? = LogcatLogger()

}
