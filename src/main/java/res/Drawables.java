/*
 * The alias name differs from its resource: default_user_avatar points at the mipmap
 * default_avatar.
 */
package res;

import app.alsavik.masti.R;

/** The app's drawables under the names that its code reads; the values are those of R. */
public final class Drawables {
    public static final int default_user_avatar = R.mipmap.default_avatar;
    private Drawables() {
    }
}
