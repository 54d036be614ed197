/*
 * Holds a reply's status code and message: 200 means success, 5001 a reached limit, and -1 means a
 * caught exception. -1 is also the default, and for an exception its toString() becomes the
 * message.
 */
package app.lorletor.alsavik.entity.base

open class BaseResponse {

  constructor()

  constructor(code: Int, msg: String?) {
    this.code = code
    this.msg = msg
  }

  constructor(exception: Exception) : this(CODE_EXCEPTION, exception.toString()) {
    this.exception = exception
  }

  constructor(code: Int) : this(code, null)

  var code: Int = CODE_EXCEPTION
  var msg: String? = null

  @Transient // Gson can't reach Throwable's fields on Java 17; the exception stays out of JSON
  var exception: Exception? = null
  var isRefresh: Boolean = true

  val isReachLimit: Boolean get() = code == 5001
  val isSuccess: Boolean get() = code == 200

  /**
   * Sets the flag and returns this, so the call can be chained onto a constructor.
   */
  fun isRefresh(isRefresh: Boolean): BaseResponse {
    this.isRefresh = isRefresh
    return this
  }

  companion object {
    const val CODE_EXCEPTION = -1
  }
}
