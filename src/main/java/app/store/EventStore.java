/*
 * Four abstract levels carry many aliases. log and logDebug reach debug, logWarn and logWarning
 * reach warn, and every error, report and exception variant reaches error(tag, msg, t). An
 * implementation therefore writes only four methods.
 */
package app.store;

/**
 * The SDK's log sink (SdkGlobal.getEventStore() / getLogger()). Callers use many names for the
 * same four levels; each default below hands on to one of them.
 */
public interface EventStore {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg, Throwable t);

    default void error(Throwable t) {
        // Uses a fixed tag, with the throwable's toString as the message, or "null" when the
        // throwable is null.
        error("SolarEngineSDK", String.valueOf(t), t);
    }

    default void log(String tag, String msg) {
        debug(tag, msg);
    }

    default void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    default void logWarn(String tag, String msg) {
        warn(tag, msg);
    }

    default void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    default void logError(Throwable t) {
        error(t);
    }

    default void logError(String tag, String msg) {
        // No throwable exists here, so null is passed on.
        error(tag, msg, null);
    }

    default void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    default void logException(Throwable t) {
        error(t);
    }

    default void report(Throwable t) {
        error(t);
    }

    default void report(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    default void reportException(Throwable t) {
        error(t);
    }

    default void reportThrowable(Throwable t) {
        error(t);
    }
}
