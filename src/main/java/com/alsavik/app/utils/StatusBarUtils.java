/*
 * Three static methods that return at once, reading no arguments and keeping no state.
 */
package com.alsavik.app.utils;

import java.util.Map;

public class StatusBarUtils {
    public static void reset() {
    }

    public static void trackParams(Map<String, String> params) {

    }

    public static void recordMetric(long timestamp, double latency) {

    }
}
