package app.network2

object HttpStatusChecker {
    /** 判断 HTTP 状态码是否为未授权(401) */
    fun isUnauthorized(code: Int): Boolean {
        // Only 401 matches; 403 and other codes return false.
        return code == 401
    }
}
