/*
 * Turns epoch milliseconds into the event timestamp text, read in the device's default time zone.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the "send_event_time" that the reporters stamp on each event.
 */
public final class TimeUtil {
    public static String format(long millis) {
        // Each call makes its own formatter, so threads share no formatter state; in UTC,
        // format(0) gives 1970-01-01 00:00:00.000.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }

    /** The present moment in the same form. */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis());
    }
}
