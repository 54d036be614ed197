/*
 * Keeps one process-wide Retrofit for the app's API services. The first getInstance call builds it
 * lazily from defaultBuilder, which reads the server and interceptors from ConfigStore.
 * buildRetrofit stores the Retrofit it builds, so the retrofit property returns the most recently
 * built one. A lock and a second null check ensure that two threads entering together build it
 * only once.
 */
package app.network

import app.config.ConfigStore
import com.alsavik.app.internet.app.ConfigKeys
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitHolder {

    var retrofit: Retrofit? = null
        private set

    /**
     * Can be called again with another builder to replace the Retrofit that later retrofit reads
     * return.
     */
    fun buildRetrofit(builder: Retrofit.Builder): Retrofit {
        val retrofit = builder.build()
        this.retrofit = retrofit
        return retrofit
    }

    companion object {
        private var instance: RetrofitHolder? = null

        fun getInstance(): RetrofitHolder {
            if (instance == null) {
                synchronized(RetrofitHolder::class) {
                    if (instance == null) {
                        instance = RetrofitHolder().apply { buildRetrofit(defaultBuilder()) }
                    }
                }
            }
            return instance!!
        }

        /** BaseResponse.exception is set here, never sent: JSON skips Throwable fields. */
        private val localOnly = object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes) = false
            // Matches Throwable and every subclass, such as Exception, so such fields are neither
            // written nor read.
            override fun shouldSkipClass(clazz: Class<*>) = Throwable::class.java.isAssignableFrom(clazz)
        }

        /**
         * The app's Retrofit for the api.* services: the server from ConfigStore's one setting, the
         * shared interceptors (request headers) and Gson for the JSON envelopes.
         */
        private fun defaultBuilder(): Retrofit.Builder {
            val client = OkHttpClient.Builder()
            @Suppress("UNCHECKED_CAST")
            (ConfigStore.getConfiguration(ConfigKeys.INTERCEPTOR) as? List<Interceptor>)?.forEach { client.addInterceptor(it) }
            return Retrofit.Builder()
                .baseUrl(ConfigStore.getApiHost())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setExclusionStrategies(localOnly).create()))
        }
    }
}
