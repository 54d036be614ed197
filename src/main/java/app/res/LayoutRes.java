/*
 * Holds one layout constant assigned from R.layout; the private constructor rules out instances.
 */
package app.res;

import app.alsavik.masti.R;

/** The app's layouts under the names that its code reads; the values are those of R. */
public final class LayoutRes {
    public static final int common_dialog_progress = R.layout.common_dialog_progress;
    private LayoutRes() {
    }
}
