/*
 * Builds HTTP request headers. getHeaders combines a bearer token from UserSession with an
 * Eve-Payload query string built from AppEnv's app entity, and the other methods read channel and
 * version values from app metadata.
 */
package app.lorletor.alsavik.util

import app.lorletor.alsavik.entity.AppEntity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MetaDataUtils

import env.AppEnv
import q4.UserSession

import java.net.URLEncoder
import java.util.HashMap

object RequestHeaders {

    fun getChannelName(): String {
        return MetaDataUtils.getMetaDataInApp("CHANNEL_NAME")
    }

    fun getVersionName(): String {
        return AppUtils.getAppVersionName()
    }

    fun getEvePayload(): String {
        val env: AppEntity = AppEnv.getInstance().appEntity()
        val locale = env.appLocal

        // Only the registration id and channel are URL-encoded. The other values go in raw,
        // platform is fixed at 1, and osVersion must be an integer because of %d.
        return String.format(
            "deviceId=%s&channel=%s&appVersion=%s&platform=1&bundleId=%s&osVersion=%d&lang=%s&region=%s&locale=%s",
            URLEncoder.encode(env.registrationId, "UTF-8"),
            URLEncoder.encode(env.channelName, "UTF-8"),
            env.versionName,
            "app.alsavik.masti",
            env.osVersion,
            locale.language,
            locale.getISO3Country(),
            locale.language
        )
    }

    fun getHeaders(): Map<String, String> {
        val map = HashMap<String, String>()
        // A null token still produces the Bearer prefix, followed by an empty string.
        map["Authorization"] = "Bearer " + (UserSession.getToken() ?: "")
        map["Eve-Payload"] = getEvePayload()
        return map
    }

    fun getVersionCode(): Int {
        return AppUtils.getAppVersionCode()
    }
}
