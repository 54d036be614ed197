/*
 * Process-wide key/value wrapper over an EventQueue named se_fk_sp in the SDK cache directory.
 * Each getter and setter first requires a non-empty key and an existing store, then calls the
 * store and reports any exception to the event store. On a failed check or an exception, getters
 * return the caller's default and setters do nothing.
 */
package solar.core;

import app.context.SdkGlobal;

public class LocalStorage {
    public EventQueue store;

    public static LocalStorage getInstance() {
        return InstanceHolder.getInstance();
    }

    public LocalStorage() {
        String cachePath = SdkGlobal.getInstance().getCacheDir();
        // When the cache directory is empty the store stays null, so every method then does
        // nothing or returns the default.
        if (StringUtils.isNotEmpty(cachePath)) {
            store = new EventQueue.Builder(cachePath, "se_fk_sp").build();
        }
    }

    public void remove(String key) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotNull(store)) {
            try {
                store.remove(key);
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().report(e);
            }
        }
    }

    public Boolean getBoolean(String key, boolean defValue) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotNull(store)) {
            try {
                return store.getBoolean(key, defValue);
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().report(e);
            }
        }
        return defValue;
    }

    public void putBoolean(String key, boolean value) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotNull(store)) {
            try {
                store.putBoolean(key, value);
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().report(e);
            }
        }
    }

    public long getLong(String key, long defValue) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotNull(store)) {
            try {
                return store.getLong(key, defValue);
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().report(e);
                return defValue;
            }
        }
        return defValue;
    }

    public void putLong(String key, long value) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotNull(store)) {
            try {
                store.putLong(key, value);
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().report(e);
            }
        }
    }

    public String getString(String key, String defValue) {
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotNull(store)) {
            try {
                return store.getString(key, defValue);
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().report(e);
                return defValue;
            }
        }
        return defValue;
    }

    public void putString(String key, String value) {
        // Values that fail isNotEmpty are not written, so such a call leaves any earlier value in
        // place.
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)
                && StringUtils.isNotNull(store)) {
            try {
                store.putString(key, value);
            } catch (Exception e) {
                SdkGlobal.getInstance().getEventStore().report(e);
            }
        }
    }

    /**
     * The static field is created when getInstance first touches this class; JVM class
     * initialization runs once, so concurrent first callers share one instance.
     */
    public static final class InstanceHolder {
        public static final LocalStorage INSTANCE = new LocalStorage();

        public static LocalStorage getInstance() {
            return INSTANCE;
        }
    }
}
