/*
 * Converts units and reads screen size, dimensions, colors, drawables and strings through a
 * Context's Resources, caching the status bar height in a static field.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * 资源工具类
 */

public class ResourceUtils {
    public static int statusBarHeight;

    /**
     * The 0.5 is added but the float is never truncated, so 14 sp at scaledDensity 2.0 returns
     * 28.5.
     */
    public static float sp2px(Context context, int spValue) {
        return context.getResources().getDisplayMetrics().scaledDensity * spValue + 0.5f;
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = getResources(context).getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The cast drops the fraction, so a dimension of 10.7 px becomes 10.
     */
    public static int getDimensionPixelSize(Context context, int resId) {
        return (int) getResources(context).getDimension(resId);
    }

    public static int getStatusBarHeight(Context context) {
        // Zero means not yet found, so if the platform resource is missing the lookup repeats on
        // every call and 0 is returned.
        if (statusBarHeight == 0) {
            Resources resources = getResources(context);
            int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resId);
            }
        }
        return statusBarHeight;
    }

    public static int getColor(Context context, int resId) {
        return getResources(context).getColor(resId);
    }

    public static Drawable getDrawable2(Context context, int resId) {
        return getResources(context).getDrawable(resId);
    }

    public static String getString(Context context, int resId) {
        return getResources(context).getString(resId);
    }

}
