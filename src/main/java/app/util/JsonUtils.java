/*
 * Wraps one shared Gson, set for indented output without HTML escaping, for converting between
 * JSON text and objects.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtils {
    public static Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            //不HtmlEscaping  eg：会把 = 号 处理为\u003d
            .disableHtmlEscaping()
            .create();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> String toJson(T src) {
        // A String is returned as is rather than encoded, so "abc" gives abc, not a quoted JSON
        // string.
        if (src instanceof String) {
            return (String) src;
        } else {
            return gson.toJson(src);
        }
    }

    public static <T> T fromJson(String jsonStr, Type type) {
        return gson.fromJson(jsonStr, type);
    }
}
