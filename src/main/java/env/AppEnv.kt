/*
 * Gives one lazily created shared instance through getInstance, holding a lazily created AppEntity
 * and reading and writing string settings through SpUtils. markDone stores the literal "done"
 * under the given key. pushInfo wraps whatever string is stored under "registrationId". context()
 * returns the application registered with utilcode's Utils.
 */
package env

import android.content.Context
import app.lorletor.alsavik.entity.AppEntity
import app.util.SpUtils
import com.blankj.utilcode.util.Utils

/**
 * The app's environment as the request headers and the device upload read it: the application
 * context, values stored in the settings, and the device identity (AppEntity).
 * (Not app.env.AppEnv, which holds the analytics SDK's build settings.)
 */
class AppEnv private constructor() {

    class PushInfo(val registrationId: String?)

    private val appEntity by lazy { AppEntity() }

    fun context(): Context? = Utils.getApp()

    fun getString(key: String): String? = SpUtils.getString(key)

    fun appEntity(): AppEntity = appEntity

    /** Stores that a one-time job (such as "uploadDevice") has been done. */
    fun markDone(key: String) {
        SpUtils.putString(key, "done")
    }

    /** The push registration id, as stored under "registrationId". */
    fun pushInfo(): PushInfo = PushInfo(getString("registrationId"))

    companion object {
        // Kotlin's lazy defaults to synchronized mode, so concurrent first calls still create only
        // one AppEnv.
        private val shared by lazy { AppEnv() }
        @JvmStatic fun getInstance(): AppEnv = shared
    }
}
