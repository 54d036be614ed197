/*
 * Two dialog style ids from R, kept as static constants in a class that cannot be instantiated.
 */
package res;

import app.alsavik.masti.R;

/** The app's styles under the names that its code reads; the values are those of R. */
public final class Style {
    public static final int MyDialog = R.style.MyDialog;
    public static final int theme_customer_progress_dialog = R.style.theme_customer_progress_dialog;
    private Style() {
    }
}
