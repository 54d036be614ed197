/*
 * Maps each level to the matching android.util.Log call; debugEnabled is final, so the gate can't
 * change after construction.
 */
package app.store;

import android.util.Log;

/**
 * Logs to Logcat: debug and info only in debug mode, warnings and errors always.
 */
public class DefaultEventStore implements EventStore {
    public final boolean debugEnabled;

    public DefaultEventStore(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        if (debugEnabled) Log.d(tag, String.valueOf(msg));
    }

    @Override
    public void info(String tag, String msg) {
        if (debugEnabled) Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void error(String tag, String msg, Throwable t) {
        // t may be null, as logError(tag, msg) passes it.
        Log.e(tag, String.valueOf(msg), t);
    }
}
