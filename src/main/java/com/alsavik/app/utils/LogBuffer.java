/*
 * Batches timestamped log lines and sends each group of ten as one report, with every read and
 * write of the shared buffer and count done under the lock.
 */
package com.alsavik.app.utils;

import app.active.JsonLogger;

import java.util.WeakHashMap;

/**
* @description 日志缓冲类
*/
public class LogBuffer {
    public static StringBuilder buffer = new StringBuilder();
    public static final Object lock = new Object();
    public static int count = 0;

    public static void append(String item, long timestamp) {
        synchronized (lock) {
            buffer.append(timestamp).append(" ").append(item).append("\n");
            count++;

            if (count == 10) {
                // Drops the trailing newline, so ten lines are joined by nine separators.
                String logText = buffer.substring(0, buffer.length() - 1);
                WeakHashMap<String, Object> params = new WeakHashMap<>(1);
                params.put("list", logText);

                // Sends the batch as event type 4, with the text under the "list" key.
                JsonLogger.reportEvent(4, params);

                // Starts a fresh buffer and resets the count so the next batch begins empty.
                buffer = new StringBuilder();
                count = 0;
            }
        }
    }
}
