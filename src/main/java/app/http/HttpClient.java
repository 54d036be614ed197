/*
 * Lazily builds one shared Retrofit ApiService through nested holder classes, each initialized
 * when first touched. getService loads ServiceHolder, which loads RetrofitHolder. RetrofitHolder
 * reads the API host from ConfigStore and loads OkHttpHolder, whose client gets the configured
 * interceptors, so ConfigStore must hold both keys before the first call. newParams hands out a
 * fresh empty map on each call.
 */
package app.http;

import com.alsavik.app.internet.app.ConfigKeys;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import app.config.ConfigStore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpClient {

    public static WeakHashMap<String, Object> newParams() {
        return ParamsHolder.getParams(new ParamsHolder());
    }


    public static ApiService getService() {
        return ServiceHolder.getService();
    }

    public final static class ServiceHolder {
        public static final ApiService service = RetrofitHolder.getRetrofit()
                .create(ApiService.class);

        public static ApiService getService() { return service; }
    }

    public final static class RetrofitHolder {

        public static final String apiHost = (String) ConfigStore.getConfiguration(ConfigKeys.API_HOST);
        /**
         * The scalars converter makes String response types work; the RxJava2 adapter lets
         * ApiService methods return Observable.
         */
        public static final Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(apiHost)
                .client(HttpClient.OkHttpHolder.getClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        public static Retrofit getRetrofit() {
            return retrofit;
        }
    }

    public final static class OkHttpHolder {
        public static final OkHttpClient.Builder clientBuilder =
                new OkHttpClient.Builder();

        /**
         * A null or empty list leaves the client without extra interceptors.
         */
        public static final ArrayList<Interceptor> interceptors =
                (ArrayList<Interceptor>) ConfigStore.getConfiguration(ConfigKeys.INTERCEPTOR);
        public static final OkHttpClient client;

        static {
            // Runs after the two fields above because static initializers execute in text order;
            // connect timeout is 3 s and read timeout is 60 s.
            client = getClientBuilder()
                    .connectTimeout(3L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .build();
        }

        public static OkHttpClient getClient() {
            return client;
        }

        public static OkHttpClient.Builder getClientBuilder() {
            // Appends to the shared builder on every call, so each call after the first adds the
            // configured interceptors again.
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            return clientBuilder;
        }
    }

    public static final class ParamsHolder {
        public final WeakHashMap<String, Object> params = new WeakHashMap<>();
        public static WeakHashMap getParams(ParamsHolder holder) {
            return holder.params;
        }
    }
}
