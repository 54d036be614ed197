/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers, and treats the page as
 * destroyed when no Activity is found or it is destroyed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

public class ActivityUtil {
    /**
     * 判断Activity是否已销毁
     *
     * @param context 上下文
     * @return true:Activity已销毁
     * false:对应的Context没有持有窗口，这个页面可能无法被用户看到，所以下面的逻辑认为已销毁
     */
    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            return true;
        }
        return activity.isDestroyed();
    }

    /**
     * Recurses through getBaseContext until it reaches an Activity, or a Context that is not a
     * wrapper, which gives null; an Application context, for example, gives null.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            if (context instanceof android.content.ContextWrapper) {
                return findActivity(((android.content.ContextWrapper) context).getBaseContext());
            } else {
                return null;
            }
        }
    }
}
