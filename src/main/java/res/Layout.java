/*
 * Holds one layout id taken from R, in a class that cannot be instantiated.
 */
package res;

import app.alsavik.masti.R;

/** The app's layouts under the names that its code reads; the values are those of R. */
public final class Layout {
    public static final int loading_dialog = R.layout.loading_dialog;
    private Layout() {
    }
}
