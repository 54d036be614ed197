// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by the
// registry). It sends nothing anywhere: the user id and each logged event are recorded in this
// process, where tests can read them. Written from the app's calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";

        private Param() {
        }
    }

    public static final class Event {
        public static final String PURCHASE = "purchase";

        private Event() {
        }
    }

    /** One logged event with a copy of its parameters and the user id set at that time. */
    public static final class Logged {
        public final String name;
        public final Bundle params;
        public final String userId;

        Logged(String name, Bundle params, String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }
    }

    private static FirebaseAnalytics instance;

    private final List<Logged> logged = new ArrayList<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    /**
     * The context goes unused here; the library's getInstance uses it to reach the app's analytics
     * setup.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void logEvent(String name, Bundle params) {
        logged.add(new Logged(name, params == null ? null : new Bundle(params), userId));
    }

    public synchronized List<Logged> getLoggedEvents() {
        return new ArrayList<>(logged);
    }
}
