/*
 * Keeps a JSON object in memory, loaded once in the constructor, and rewrites the whole file after
 * every successful change. Reads and writes are synchronized on the instance. Two instances on one
 * path would hold separate copies, and the last save wins. Each save writes to a .tmp sibling
 * first and then renames it over the target.
 */
package solar.core;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The key-value file behind LocalStorage (files/solar_engine_cache/se_fk_sp): values live in
 * memory and every change is written through to the file as one JSON object, so they survive a
 * restart. Write failures go to ExecutorProvider.logger.
 */
public final class EventQueue {
    public interface Logger {
        void error(String msg, Exception ex);

        void warn(String msg, Exception ex);

        void info(String tag, String msg);
    }

    public interface Serializer<T> {
        String tag();

        T deserialize(byte[] bytes, int offset, int size);
    }

    public static final class Builder {
        public final String dir;
        public final String name;

        public Builder(String dir, String name) {
            this.dir = dir;
            this.name = name;
        }

        /**
         * Each build reads the file again, giving a new and independent in-memory copy.
         */
        public EventQueue build() {
            return new EventQueue(new File(dir, name));
        }
    }

    public final File file;
    public final JSONObject values;

    public EventQueue(File file) {
        this.file = file;
        // A missing or unparsable file gives an empty object rather than an exception.
        this.values = load(file);
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        // A value stored as the string "true" also reads as true; other non-boolean values fall
        // back to defValue.
        return values.optBoolean(key, defValue);
    }

    public synchronized void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public synchronized long getLong(String key, long defValue) {
        // Numbers are truncated and numeric strings parsed: a stored 3.9 reads as 3, and "12"
        // reads as 12.
        return values.optLong(key, defValue);
    }

    public synchronized void putLong(String key, long value) {
        put(key, value);
    }

    public synchronized String getString(String key, String defValue) {
        // A non-string value comes back as its text: a stored long 5 reads as "5".
        return values.has(key) ? values.optString(key, defValue) : defValue;
    }

    public synchronized void putString(String key, String value) {
        put(key, value);
    }

    public synchronized void remove(String key) {
        // Saves only when the key existed, so removing an absent key writes nothing.
        if (values.remove(key) != null) {
            save();
        }
    }

    private void put(String key, Object value) {
        try {
            // A null key throws and is only logged. A null value removes the key, and the file is
            // still rewritten.
            values.put(key, value);
            save();
        } catch (Exception e) {
            ExecutorProvider.logger.error("put " + key + " failed", e);
        }
    }

    private void save() {
        // Writing a sibling file and renaming it means a crash mid-write leaves the old file
        // whole, not truncated.
        File tmp = new File(file.getPath() + ".tmp");
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; a failure shows up as the FileOutputStream
                // error below and is logged.
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(values.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A false return becomes an IOException so it takes the same log path. On any failure
            // the memory copy keeps the change, so reads still see it until restart.
            if (!tmp.renameTo(file)) {
                throw new java.io.IOException("rename to " + file + " failed");
            }
        } catch (Exception e) {
            ExecutorProvider.logger.error("write " + file + " failed", e);
        }
    }

    private static JSONObject load(File file) {
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                int n = 0;
                // read may return fewer bytes than asked, so the loop runs until the buffer is
                // full or the stream ends. If the file shrank, only n bytes are decoded.
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) break;
                    n += r;
                }
                // Text that is not a JSON object throws, and the result is an empty object. The
                // next save then overwrites the unreadable file with just the new keys.
                return new JSONObject(new String(data, 0, n, StandardCharsets.UTF_8));
            } catch (Exception e) {
                ExecutorProvider.logger.warn("read " + file + " failed", e);
            }
        }
        return new JSONObject();
    }
}
