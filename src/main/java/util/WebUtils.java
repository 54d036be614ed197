/*
 * Gives WebView a data directory of its own in a secondary process on Android 9 and later, so it
 * has to be called before this process constructs its first WebView.
 */
package util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/** What the web screen needs before its WebView is made. */
public final class WebUtils {
    private WebUtils() {
    }

    /**
     * From Android 9 on, WebView needs a data directory of its own in every process but the app's
     * main one; a process other than the main one gets one named after it. Once a WebView has
     * been made in this process the directory is fixed, and a later call changes nothing.
     */
    public static void initWebEnvironment(Context context) {
        // Application.getProcessName only exists from API 28 on, so older versions return before
        // reaching it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String process = Application.getProcessName();
        // A null name, or a name equal to the package name (the main process), leaves the default
        // directory in place.
        if (process == null || process.equals(context.getPackageName())) {
            return;
        }
        try {
            WebView.setDataDirectorySuffix(process);
        } catch (IllegalStateException alreadyInitialized) {
            // The directory was fixed by an earlier WebView.
        }
    }
}
