/*
 * Holds a static key-value map that the static initialiser fills once with the API host and a list
 * of OkHttp interceptors. Clients read the map through getConfiguration with ConfigKeys keys, and
 * getApiHost and getWebSocketUrl both derive from the stored host.
 */
package app.config;

import com.alsavik.app.internet.app.ConfigKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.lorletor.alsavik.util.RequestHeaders;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Process-wide settings of the HTTP and websocket clients.
 * <p>
 * The app's server comes from ONE setting, the system property {@value #SERVER_URL_PROPERTY}
 * (default {@value #DEFAULT_SERVER_URL}, the backend replacement on this machine), read once when
 * this class loads. The REST base URL of every client, the absolute URLs of
 * {@link app.network2.ApiUrls} and the websocket URL ({@link #getWebSocketUrl()}) derive from it.
 */
public class ConfigStore {
    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * Filled only during class initialisation and only read afterwards, so readers on any thread
     * see the complete map.
     */
    private static final Map<Object, Object> CONFIGURATIONS = new HashMap<>();

    static {
        String host = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        // Makes sure the host ends with a slash, so relative paths can be appended directly: a
        // host without one gets it added, and one that has it stays unchanged.
        CONFIGURATIONS.put(ConfigKeys.API_HOST, host.endsWith("/") ? host : host + "/");
        ArrayList<Interceptor> interceptors = new ArrayList<>();
        // Every request carries the headers that RequestHeaders builds (Authorization, Eve-Payload).
        interceptors.add(chain -> {
            // newBuilder copies the original request, and header() replaces an existing value of
            // the same name instead of adding a second one.
            Request.Builder request = chain.request().newBuilder();
            // The headers are read again for every request, so a change in RequestHeaders applies
            // from the next call.
            for (Map.Entry<String, String> header : RequestHeaders.INSTANCE.getHeaders().entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        });
        CONFIGURATIONS.put(ConfigKeys.INTERCEPTOR, interceptors);
    }

    public static Object getConfiguration(Object key) {
        return CONFIGURATIONS.get(key);
    }

    public static String getApiHost() {
        return (String) CONFIGURATIONS.get(ConfigKeys.API_HOST);
    }

    /** The server's websocket: same host, ws/wss scheme, path "ws". */
    public static String getWebSocketUrl() {
        return getApiHost().replaceFirst("^http", "ws") + "ws";
    }
}
