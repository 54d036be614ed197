/*
 * Wraps one app-wide SharedPreferences file behind static getters and setters. An in-memory map
 * caches the identifiers "adid", "distinct_id" and "android_id". The prefs field is set only by
 * the constructor, so getInstance(Context) must run before any static accessor, or those accessors
 * throw NullPointerException. Reads of the identifier keys through getCachedString check the cache
 * first, and putString updates the cache before persisting.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import solar.core.StringUtils;

public class SharedPrefsStore {
    /**
     * 存储global SharedPreferences
     */
    public static SharedPreferences prefs;
    /**
     * Created on the first getInstance call; later calls return it and ignore the Context passed.
     */
    public static SharedPrefsStore instance;
    public static HashMap<String, String> cache = new HashMap<>();

    public SharedPrefsStore(Context context) {
        if (prefs == null) {
            // Mode 0 is MODE_PRIVATE. Using the application context means the handle does not hold
            // on to an Activity.
            prefs = context.getApplicationContext().getSharedPreferences("solar_engine_sp", 0);
        }
    }

    public static SharedPrefsStore getInstance(Context context){
        if(instance == null){
            instance = new SharedPrefsStore(context);
        }
        return instance;
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static long getLongWithDefault(String key, long defaultValue) {
        return SharedPrefsStore.prefs.getLong(key, defaultValue);
    }

    public static int getIntWithDefault(String key, int defaultValue) {
        return SharedPrefsStore.prefs.getInt(key, defaultValue);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return SharedPrefsStore.prefs.getBoolean(key, defaultValue);
    }

    /**
     * An absent key reads as -1 rather than 0.
     */
    public static long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    /**
     * Example: the first getCachedString("adid", "") reads "abc" from prefs and caches it, and the
     * next call returns "abc" from memory without reading prefs or using defaultValue. Empty or
     * null values are not cached, so they are read from prefs again each time.
     */
    public static String getCachedString(String key, String defaultValue) {
        // Identifier keys are served from the in-memory cache once loaded
        if ((key.equals("adid") || key.equals("distinct_id") || key.equals("android_id")) && cache.containsKey(key)) {
            return cache.get(key);
        }
        String value = prefs.getString(key, defaultValue);
        if (StringUtils.isNotEmpty(value)) {
            cache.put(key, value);
        }
        return value;
    }

    public static void putInt(String key, int value) {
        // apply() persists asynchronously, but later reads through prefs see the new value at
        // once.
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        // An empty value is still written to prefs but leaves any earlier cached entry in place,
        // so getCachedString keeps returning that entry.
        if ((key.equals("adid") || key.equals("distinct_id") || key.equals("android_id")) && StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)) {
            cache.put(key, value);
        }
        prefs.edit().putString(key, value).apply();
    }
}
