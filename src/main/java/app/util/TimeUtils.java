/*
 * Wall-clock time in milliseconds since the epoch, from System.currentTimeMillis.
 */
package app.util;

public final class TimeUtils {
    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }
}
