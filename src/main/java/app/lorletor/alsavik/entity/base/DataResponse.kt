/*
 * Adds a nullable payload to BaseResponse; wrapping data alone sets code 200 so isSuccess holds,
 * while the exception and code-only constructors leave data null.
 */
package app.lorletor.alsavik.entity.base

class DataResponse<T> : BaseResponse {

  constructor(code: Int, msg: String?, data: T) : super() {
    this.code = code
    this.msg = msg
    this.data = data
  }

  constructor(data: T) : this(200, null, data)

  constructor(exception: Exception) : super(CODE_EXCEPTION, exception.toString())

  constructor(code: Int) : super(code, null)

  var data: T? = null
}
