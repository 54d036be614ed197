/*
 * Holds a static application context that is set in onCreate, plus a screenshot-permission flag
 * that is cached in memory and persisted under "allow_snapshot".
 */
package com.base.common.base;

import android.app.Application;
import android.content.Context;

import app.util.SpUtils;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Boxed so that null means not yet loaded; the first read loads the stored value (default
     * false) and caches it, and setSnapshotAllowed updates both the cache and storage.
     */
    public static Boolean snapshotAllowed;

    public static void setSnapshotAllowed(boolean value) {
        snapshotAllowed = value;
        SpUtils.put("allow_snapshot", value);
    }

    public static boolean isSnapshotAllowed() {
        if (snapshotAllowed == null) {
            snapshotAllowed = SpUtils.getBoolean("allow_snapshot", false);
        }
        return snapshotAllowed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }


}
