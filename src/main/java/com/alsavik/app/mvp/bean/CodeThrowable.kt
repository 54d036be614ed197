package com.alsavik.app.mvp.bean

/**
 * Carries a request's error code through an Rx chain.
 */
class CodeThrowable(val errorCode: Int, msg: String?) : Throwable(msg)
