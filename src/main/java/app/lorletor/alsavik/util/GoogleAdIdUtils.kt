/*
 * Returns the advertising id, preferring the value saved under "oaid" and otherwise asking Play
 * services on the IO dispatcher.
 */
package app.lorletor.alsavik.util

import app.util.SpUtils
import com.alsavik.app.mvp.application.MyApplication
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GoogleAdIdUtils {
    suspend fun getGoogleId(): String {
        var googleAdId: String? = SpUtils.getString("oaid")

        // A freshly fetched id is not written back, so each call with no saved value queries
        // again; a failure or an empty id gives an empty string.
        if(googleAdId.isNullOrEmpty()) {
            googleAdId = withContext(Dispatchers.IO) {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.getInstance())
                    val adId = adInfo.id
                    if (adId.isNullOrEmpty()) "" else adId.toString()
                } catch (e: Exception) {
                    ""
                }
            }
        }

        DebugLog.logError("GoogleAdIdUtils", "GoogleAdId:" + googleAdId)

        return googleAdId
    }
}
