/*
 * Constants only, and the private constructor stops anyone creating an instance.
 */
package res;

import app.alsavik.masti.R;

/** The app's colours under the names that its code reads; the values are those of R. */
public final class Colors {
    public static final int bg_ordinary = R.color.bg_ordinary;
    public static final int transparent = R.color.transparent;
    private Colors() {
    }
}
