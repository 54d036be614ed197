/*
 * Percent-encodes text as UTF-8 and splits query text into an ordered map of decoded names and
 * values.
 */
package com.alsavik.app.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtils {
    public static String encode(String str) {
        try {
            // URLEncoder uses form encoding, so a space becomes + rather than %20.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }


    /**
     * 解析URL的Query到Map中
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        try {
            String query = url;
            // The whole argument is split, so it must be the query alone. a=b=c keeps b=c as the
            // value, and a repeated name keeps its first position but takes its last value. A
            // malformed escape or null input gives an immutable empty map.
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // A pair with no "=" is kept with an empty value, and an empty pair is skipped.
                if (pair.isEmpty()) continue;
                int idx = pair.indexOf("=");
                query_pairs.put(URLDecoder.decode(idx < 0 ? pair : pair.substring(0, idx), "UTF-8"), idx < 0 ? "" : URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        } catch (Exception ignored) {
            return Collections.emptyMap();
        }
        return query_pairs;
    }
}
