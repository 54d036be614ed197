/*
 * Holds the foreground activity through a weak reference, so that activity can still be garbage
 * collected.
 */
package com.alsavik.app.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers which call screen is in the foreground (set from its onResume and onStop).
 */
public class ActivityStateUtil {
    private static WeakReference<Activity> foreground = new WeakReference<>(null);

    public static void setForeground(Activity activity, boolean isForeground) {
        if (isForeground) {
            foreground = new WeakReference<>(activity);
        } else if (foreground.get() == activity) {
            foreground = new WeakReference<>(null);
        }
    }
}
