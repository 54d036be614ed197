/*
 * Builds a per-user config name by appending the current user's id when it is positive. A missing
 * user counts as id 0, which gives the shared base name.
 */
package app.network2

import com.alsavik.app.mvp.application.MyApplication

object UserConfig {
    fun getUserConfigName(): String {
        val uid = MyApplication.getCurrentUser()?.id ?: 0L
        return if (uid > 0L) {
            "alsavik_config_${MyApplication.getCurrentUser().id}"
        } else {
            "alsavik_config"
        }
    }
}
