// Stand-in for the Toaster library's com.hjq.toast.Toaster, written for this project from its caller
// (app.toast.ToastImpl): init with the Application, set a style, show a text through android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.style.BlackToastStyle;

public final class Toaster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static BlackToastStyle style = new BlackToastStyle();
    private static Toast current;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    /**
     * Takes only this style class; the library's setStyle accepts any IToastStyle.
     */
    public static void setStyle(BlackToastStyle toastStyle) {
        style = toastStyle;
    }

    /** Shows the text on the main thread; a newer toast replaces the one still showing. */
    public static void show(CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(text));
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = new Toast(application);
        current.setView(style.createView(application, text));
        current.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        current.setGravity(style.getGravity(), 0, style.getYOffset(application));
        current.show();
    }
}
