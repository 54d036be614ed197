// Stand-in for the app's server, written for this project: small JSON helpers (Gson).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {}

    /** obj("a", 1, "b", "x") → {"a":1,"b":"x"}; values go through Gson. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object it : items) a.add(tree(it));
        return a;
    }

    static JsonElement parse(String s) {
        return JsonParser.parseString(s == null || s.isEmpty() ? "{}" : s);
    }

    /** The envelope that every answer of the app's server has. */
    static String envelope(int code, String msg, Object data) {
        return GSON.toJson(obj("code", code, "msg", msg, "data", data));
    }

    /** One page of an offset-paged list: {hasMore, list}. */
    static JsonObject page(List<?> all, int offset, int size) {
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.min(all.size(), from + size);
        return obj("hasMore", to < all.size(), "list", arr(all.subList(from, to)));
    }

    /** The {list, total} of ListResponse. */
    static JsonObject list(List<?> items, int total) {
        return obj("list", arr(items), "total", total);
    }

    static String str(JsonObject o, String k, String def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : def;
    }

    static long num(JsonObject o, String k, long def) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : def;
    }
}
