// Stand-in for the Singular attribution SDK's entry point (closed SDK, not served by the
// registry). It sends nothing anywhere: init, events, revenue and the custom user id are only
// recorded in this process, where tests can read them. Written from the app's calls.
package com.singular.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Singular {

    /** One recorded call: an event (currency null) or a revenue event. */
    public static final class Entry {
        public final String name;
        public final String currency;
        public final double amount;

        Entry(String name, String currency, double amount) {
            this.name = name;
            this.currency = currency;
            this.amount = amount;
        }
    }

    private static final List<Entry> entries = Collections.synchronizedList(new ArrayList<Entry>());
    private static SingularConfig config;
    private static String customUserId;

    private Singular() {
    }

    /** Keeps the config; an init without a context or config fails, as nothing could be set up. */
    public static synchronized boolean init(Context context, SingularConfig singularConfig) {
        if (context == null || singularConfig == null) {
            return false;
        }
        config = singularConfig;
        return true;
    }

    /** Records the event; before init there is nowhere to record it and false is returned. */
    public static boolean event(String name) {
        if (!isInitialized() || name == null) {
            return false;
        }
        entries.add(new Entry(name, null, 0));
        return true;
    }

    public static boolean customRevenue(String name, String currency, double amount) {
        if (!isInitialized() || name == null) {
            return false;
        }
        entries.add(new Entry(name, currency, amount));
        return true;
    }

    public static void setCustomUserId(String id) {
        customUserId = id;
    }

    public static String getCustomUserId() {
        return customUserId;
    }

    public static synchronized boolean isInitialized() {
        return config != null;
    }

    public static synchronized SingularConfig getConfig() {
        return config;
    }

    /** What was recorded so far, oldest first. */
    public static List<Entry> getEntries() {
        synchronized (entries) {
            return new ArrayList<>(entries);
        }
    }
}
