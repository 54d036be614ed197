/*
 * A holder for one constant; its private constructor blocks instances.
 */
package res;

import app.alsavik.masti.R;

/** The app's ids under the names that its code reads; the values are those of R. */
public final class Id {
    public static final int tipTextView = R.id.tipTextView;
    private Id() {
    }
}
