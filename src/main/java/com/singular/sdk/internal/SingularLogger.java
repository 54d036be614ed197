package com.singular.sdk.internal;

import android.util.Log;

public class SingularLogger {

    /**
     * Process-wide switch shared by every logger instance; changing it affects all sources at
     * once.
     */
    public static boolean loggingEnabled;

    public final String logTag;

    public final String source;

    /*
     * Minimum level a message needs in order to be logged.
     *
     * @see android.util.Log#VERBOSE
     * @see android.util.Log#DEBUG
     * @see android.util.Log#INFO
     * @see android.util.Log#WARN
     * @see android.util.Log#ERROR
     * @see android.util.Log#ASSERT
     *
     * @note Default value is {@link android.util.Log#ERROR}.
     */
    public static int minLogLevel = Log.ERROR;



    public static SingularLogger create(String source) {
        return new SingularLogger(source);
    }

    public SingularLogger(String source) {
        this.logTag = "Singular";
        this.source = source;
    }

    public static String threadName() {
        final String s = String.format( "%s", Thread.currentThread().getName());
        return s;
    }

    /**
     * Returns the Log call's result when logged, or 0 when the message is filtered out.
     */
    public int info(String msg) {
        return isLoggable(Log.INFO) ? Log.i(logTag, formatMessage(msg)) : 0;
    }

    public int debug(String msg) {
        return isLoggable(Log.DEBUG) ? Log.d(logTag, formatMessage(msg)) : 0;
    }

    public int errorFormatted(String msg,Object... args) {
        // The format string is only expanded when the level passes, so disabled calls skip
        // String.format; a mismatched pattern throws here.
        return isLoggable(Log.ERROR) ? Log.e(logTag, formatMessage(String.format(msg,args))) : 0;

    }

    public int error(String msg) {
        return isLoggable(Log.ERROR) ? Log.e(logTag, formatMessage(msg)) : 0;

    }




    public int debugFormatted(String msg, Object... args) {
        return isLoggable(Log.DEBUG) ? Log.d(logTag, formatMessage(String.format(msg, args))) : 0;
    }

    public int errorWithThrowable(String msg, Throwable t) {
        return isLoggable(Log.ERROR) ? Log.e(logTag, formatMessage(msg), t) : 0;
    }

    /**
     * Check for loggability
     *
     * @param level - the log level  to compare with
     * @return true or false . true is loggable
     */
    public boolean isLoggable(int level) {
        // Both checks must pass: loggingEnabled defaults to false, so nothing is logged until it
        // is set, whatever minLogLevel holds. Levels follow android.util.Log ordering, so with
        // ERROR only ERROR and ASSERT pass.
        return loggingEnabled && minLogLevel <= level;
    }

    public String formatMessage(String s) {
        // Produces e.g. "AdmonConfig [main] - msg", prefixing the source and calling thread's
        // name.
        return String.format("%s [%s] - %s", source, threadName(), s);
    }


    public boolean isDebugEnabled() {
        return isLoggable(Log.DEBUG);
    }
}
