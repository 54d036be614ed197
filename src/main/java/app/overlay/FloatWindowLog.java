/*
 * Writes error messages to the Android log under the FloatWindow tag.
 */
package app.overlay;

import android.util.Log;

public class FloatWindowLog {

    public static void logError(String message) {
        Log.e("FloatWindow", message);
    }
}
