/*
 * Reads and writes key-value settings in one private SharedPreferences file named "config", held
 * in a static field. Each method opens that file on first use, through the application context
 * from BaseApplication, or through the given context in getIntWithContext; later calls reuse that
 * instance. Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.common.base.BaseApplication;

public class SpUtils {
    /**
     * Set lazily by the first call of any method below.
     */
    public static SharedPreferences preferences;

    public static void putInt(String key, int value) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static String getString(String key) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // A missing key gives null here, while getLong gives 0 and the other getters return the
        // caller's default.
        return preferences.getString(key, null);
    }

    public static int getInt(String key, int defaultValue) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }

        // A key stored under another type makes this getter throw ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

    public static void remove(String key) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().remove(key).apply();
    }

    /**
     * The passed context is used only when no instance exists yet; after that it is ignored and
     * the cached file is read.
     */
    public static int getIntWithContext(Context context, String key, int defaultValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return preferences.getLong(key, 0);
    }

    public static void put(String key, boolean value) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        if (preferences == null) {
            preferences = BaseApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        preferences.edit().putLong(key, value).apply();
    }

}
