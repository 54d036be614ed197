package app.network

import retrofit2.Retrofit

/**
 * Keeps the most recently built Retrofit so other code can reach it through getInstance().
 */
class RetrofitHolder {

    var retrofit: Retrofit? = null
        private set

    /**
     * Each call replaces the stored instance, so the last build wins.
     */
    fun buildRetrofit(builder: Retrofit.Builder): Retrofit {
        val retrofit = builder.build()
        this.retrofit = retrofit
        return retrofit
    }

    companion object {
        private var instance: RetrofitHolder? = null

        /**
         * The lock is only taken while the instance is still null, so later calls skip
         * synchronization.
         */
        fun getInstance(): RetrofitHolder {
            if (instance == null) {
                synchronized(RetrofitHolder::class) {
                    if (instance == null) {
                        instance = RetrofitHolder()
                    }
                }
            }
            return instance!!
        }
    }
}
