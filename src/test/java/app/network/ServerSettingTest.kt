package app.network

import android.app.Application
import app.config.ConfigStore
import app.lorletor.alsavik.entity.base.BaseResponse
import app.network2.ApiUrls
import app.util.SpUtils
import com.base.common.base.BaseApplication
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.http.POST
import retrofit2.http.Query
import standin.server.BackendServer
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ServerSettingTest {

    /** Shaped like the app's api.* services. */
    interface LiveProbe {
        @POST("live/exitWatch")
        suspend fun exitLiveWatch(@Query("userId") userId: Int): BaseResponse
    }

    @Test
    fun serviceCallReachesTheConfiguredServerWithTheSessionHeaders() {
        BackendServer.stop() // the setting's port is the backend replacement's once a test has started it
        MockWebServer().use { server ->
            server.start(InetAddress.getByName("127.0.0.1"), port)
            server.enqueue(MockResponse().setBody("""{"code":200,"msg":"ok"}"""))
            val app = BaseApplication.getAppContext() as Application
            Utils.init(app) // as MyApplication does at start
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
            SpUtils.putString("login_user_token", """{"code":200,"data":{"info":{"token":"t-42"}}}""")

            val answer = runBlocking {
                RetrofitHolder.getInstance().retrofit!!.create(LiveProbe::class.java).exitLiveWatch(7)
            }

            assertTrue(answer.isSuccess)
            val request = server.takeRequest()
            assertEquals("/live/exitWatch?userId=7", request.path)
            assertEquals("Bearer t-42", request.getHeader("Authorization"))
            assertTrue(request.getHeader("Eve-Payload")!!.contains("&platform=1&bundleId=app.alsavik.masti&"))
            // the absolute URLs and the websocket follow the same setting
            assertEquals("http://127.0.0.1:$port/cloud/v1/user/paid/album/config", ApiUrls.getConfigUrl())
            assertEquals("ws://127.0.0.1:$port/ws", ConfigStore.getWebSocketUrl())
        }
    }

    companion object {
        /** The one setting (read once per run by ConfigStore) points the app at this test's server. */
        val port: Int = System.getProperty(ConfigStore.SERVER_URL_PROPERTY)?.let { URL(it).port }
            ?: ServerSocket(0).use { it.localPort }.also {
                System.setProperty(ConfigStore.SERVER_URL_PROPERTY, "http://127.0.0.1:$it/")
            }
    }
}
