/*
 * Each constant is assigned straight from R.id, and the private constructor leaves the class as a
 * holder only.
 */
package app.res;

import app.alsavik.masti.R;

/** The app's ids under the names that its code reads; the values are those of R. */
public final class Id {
    public static final int statusbarutil_fake_status_bar_view = R.id.statusbarutil_fake_status_bar_view;
    public static final int statusbarutil_translucent_view = R.id.statusbarutil_translucent_view;
    private Id() {
    }
}
