/*
 * Lazily creates one shared tracker that sends named events to Firebase Analytics, tagged with the
 * current user's id. reset clears both statics, so the next getInstance binds to whichever user is
 * then current. logEvent reads the static client, so after reset a new instance must be fetched
 * before logging.
 */
package com.alsavik.app.utils;

import android.os.Bundle;

import com.alsavik.app.mvp.application.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    public volatile static AnalyticsTracker instance;
    public static FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getInstance());
        firebaseAnalytics.setUserId(String.valueOf(MyApplication.getCurrentUser().getId()));
    }

    public static void reset() {
        instance = null;
        firebaseAnalytics = null;
    }

    public static AnalyticsTracker getInstance() {
        if (null == instance) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public void logEvent(String event) {
        logEvent(event, null);
    }

    /**
     * A null bundle is replaced by an empty one, so every event is sent with a Bundle object.
     */
    public void logEvent(String event, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }

        firebaseAnalytics.logEvent(event, bundle);
    }
}
