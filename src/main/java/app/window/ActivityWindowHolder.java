/*
 * Supplies a WindowManager from either an Activity or an Application. For an Activity, it also
 * reports when that activity pauses or is destroyed. attach stores an ErrorReporter and registers
 * lifecycle callbacks. The pause and destroy callbacks call notifyHidden only for the held
 * activity, and destroy also unregisters and drops it. Each constructor sets only one of activity
 * and application.
 */
package app.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * 持有 Activity 或 Application, 提供 WindowManager 并监听 Activity 生命周期
 */
public final class ActivityWindowHolder implements Application.ActivityLifecycleCallbacks {

    public ErrorReporter callback;
    public Activity activity;
    public Application application;

    /**
     * @param acy Activity
     */
    public ActivityWindowHolder(Activity acy) {
        this.activity = acy;
    }

    /**
     * @param application Application
     */
    public ActivityWindowHolder(Application application) {
        this.application = application;
    }

    /**
     * @return WindowManager
     */
    public WindowManager getWindowManager() {
        // A destroyed activity gives null rather than its WindowManager; with neither field set,
        // the result is also null.
        if (activity != null) {
            if (activity.isDestroyed()) return null;
            return activity.getWindowManager();
        } else if (application != null) {
            return (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        }
        return null;
    }

    public void unregisterCallbacks() {
        // callback is cleared before the activity check, so an Application-based holder also stops
        // reporting.
        callback = null;
        if (activity == null) {
            return;
        }
        // From Android Q, callbacks can be registered on the Activity itself. Older versions
        // register on the Application, which reports every activity, hence the identity checks in
        // the callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.unregisterActivityLifecycleCallbacks(this);
        } else {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * @param callback Callback
     */
    public void attach(ErrorReporter callback) {
        this.callback = callback;
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(this);
        } else {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    /**
     * @param activity Activity
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * @param activity Activity
     */
    @Override
    public void onActivityResumed(Activity activity) {

    }

    /**
     * @param activity Activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        // Events for other activities are ignored, which matters when the callbacks are registered
        // on the Application.
        if (this.activity != activity) return;
        if (callback == null) return;
        callback.notifyHidden();
    }

    /**
     * @param activity Activity
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * @param activity Activity
     * @param bundle   Bundle
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * @param activity Activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity != activity) return;
        if (callback != null) {
            callback.notifyHidden();
        }
        // Once activity is null, later getWindowManager calls fall through to the application, or
        // return null when none is held.
        unregisterCallbacks();
        this.activity = null;
    }
}
