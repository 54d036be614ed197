/*
 * Decides whether auto-tracking should skip an event, a view, a view class or an activity, using
 * public flags and ignore lists on one shared instance. isTrackingDisabled reads only the flags.
 * The three isXIgnored checks answer true for null input or when any exception is thrown, so a
 * failed check hides the item instead of tracking it.
 */
package analytics;

import android.app.Activity;
import android.view.View;

import com.reyun.solar.engine.autotrack.AutoTrackEventType;

import java.util.ArrayList;
import java.util.List;

import solar.core.StringUtils;

import app.alsavik.masti.R;

import app.context.SdkGlobal;

public final class AutoTrackFilter {

    public boolean allDisabled = false;
    public boolean viewsIgnored = false;
    public boolean activitiesIgnored = false;
    /**
     * Entries are matched with isAssignableFrom, so a listed class also covers all of its
     * subclasses. Null entries are skipped.
     */
    public List<Class> ignoredViewClasses = new ArrayList<Class>();
    /**
     * This list starts as null, and null or empty means no activity is ignored by class.
     */
    public List<Integer> ignoredActivityHashes;

    public static final class SingletonHolder {
        public static final AutoTrackFilter sInstance = new AutoTrackFilter();

        public static AutoTrackFilter getInstance() {
            return sInstance;
        }
    }

    public AutoTrackFilter() {

    }

    public static AutoTrackFilter getInstance() {
        return AutoTrackFilter.SingletonHolder.getInstance();
    }

    /**
     * 判断当前事件是否不采集
     */
    public boolean isTrackingDisabled() {

        if (allDisabled) {
            return true;
        }

        // Either ignore flag alone makes this method report tracking as disabled for every event,
        // not only for views or activities.
        if (activitiesIgnored || viewsIgnored) {
            return true;
        }

        List<AutoTrackEventType> eventsFilter = SdkGlobal.getInstance().getConfig().getAutoTrackEvents();
        if (!StringUtils.isNull(eventsFilter)) {
            if (eventsFilter.size() <= 0) {
                return false;
            }

        }
        return  false;

    }

    public boolean getViewsIgnored() {
        return viewsIgnored;
    }
    /**
     * 判断控件是不是被忽略的
     * @param view
     */
    public boolean isViewIgnored(View view) {
        try {
            if (StringUtils.isNull(view)) {
                return true;
            }

            if (StringUtils.isNotNull(ignoredViewClasses) && !ignoredViewClasses.isEmpty()) {
                for (Class clazz : ignoredViewClasses) {
                    if (!StringUtils.isNotNull(clazz)) {
                        continue;
                    }
                    if (clazz.isAssignableFrom(view.getClass())) {
                        return true;
                    }
                }
            }


            // If the tag is not a String, the cast throws and the catch below reports the view as
            // ignored.
            String tag = (String)view.getTag(R.id.solar_engine_tag_ignore_view);
            if (StringUtils.isEmpty(tag)) {
                return false;
            } else {
                // Only the exact tag "ignored" hides the view. Any other non-empty tag leaves it
                // tracked.
                return tag.equals("ignored");
            }

        } catch (Exception e) {
            return true;
        }

    }

    /**
     * 判断 Activity 是否被忽略
     * @param activity 要判断的 Activity
     */
    public boolean isActivityIgnored(Activity activity) {
        try {
            if (StringUtils.isNull(activity)) {
                return true;
            }

            if (StringUtils.isNotNull(ignoredActivityHashes) && !ignoredActivityHashes.isEmpty()) {
                int hashCode;
                // The match uses the hash of the activity's class, so every instance of a listed
                // class is ignored, not just one object.
                hashCode = activity.getClass().hashCode();
                return ignoredActivityHashes.contains(Integer.valueOf(hashCode));
            }

            return false;
        } catch (Exception e) {
            return true;
        }


    }

    public boolean getActivitiesIgnored() {
        return activitiesIgnored;
    }

    /**
     * 判断某个 View class 是否被忽略
     * @param viewClass
     */
    public boolean isViewClassIgnored(Class viewClass) {
        try {
            if (StringUtils.isNull(viewClass)) {
                return true;
            }

            if (StringUtils.isNotNull(ignoredViewClasses) && !ignoredViewClasses.isEmpty()) {
                for (Class cls : ignoredViewClasses) {
                    if (!StringUtils.isNotNull(cls)) {
                        continue;
                    }
                    if (cls.isAssignableFrom(viewClass)) {
                        return true;
                    }
                }
                // With a non-empty list, a class that no entry is assignable from is reported as
                // not ignored.
                return false;
            }

            return false;
        } catch (Exception e) {
            return true;
        }


    }

    /** Auto-tracking runs unless switched off as a whole. */
    public boolean isEnabled() {
        // This looks only at allDisabled, unlike isTrackingDisabled, which also returns true when
        // either ignore flag is set.
        return !allDisabled;
    }

    /** Page views are tracked unless activities are ignored. */
    public boolean isActivityTrackEnabled() {
        return !activitiesIgnored;
    }
}
