/*
 * Static logging shortcuts that forward to LogFacade.INSTANCE, with a fixed tag for callers that
 * pass none.
 */
package app.util;

import app.log.LogFacade;

/**
 * Static logging shortcuts over the app's log facade (LogConfig decides whether anything is
 * written).
 */
public class AppLog {
    private static final String DEFAULT_TAG = "AppLog";

    public static void logDefaultError(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches the facade.
        LogFacade.INSTANCE.errorMessage(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        LogFacade.INSTANCE.errorMessage(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        LogFacade.INSTANCE.debug(tag, String.valueOf(msg));
    }
}
