/*
 * Returns the root ViewGroup of an activity's window, or of its content area, for view tracking.
 */
package app.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Views of an activity for the SDK's view auto-tracking (ActivityTracker.LayoutWatcher).
 */
public final class ViewUtils {
    /** The window's decor view, or its content view when contentOnly. */
    public static ViewGroup getRootView(Activity activity, boolean contentOnly) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        // android.R.id.content is the frame that holds the activity's own layout, inside the decor
        // view.
        View root = contentOnly ? activity.findViewById(android.R.id.content) : activity.getWindow().getDecorView();
        // A root that is missing or is not a ViewGroup gives null, just as a missing activity or
        // window does.
        return root instanceof ViewGroup ? (ViewGroup) root : null;
    }

    /**
     * Called on each layout of a watched activity. This SDK build produces no view-click events
     * (nothing enables view tracking), so there is nothing to attach.
     */
    public static void trackViews(Activity activity, ViewGroup root) {
    }
}
