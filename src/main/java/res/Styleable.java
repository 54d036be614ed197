/*
 * Pairs an attribute array with indices into it: RoundRelativeLayout_rlRadius and
 * RoundRelativeLayout_rlClipBackground are positions within RoundRelativeLayout, read through
 * TypedArray getters.
 */
package res;

import app.alsavik.masti.R;

/**
 * The app's styleable attribute arrays under the names that its custom views read
 * (RoundRelativeLayout, SquareImageView); the values are those of R.styleable.
 */
public final class Styleable {
    public static final int[] RoundRelativeLayout = R.styleable.RoundRelativeLayout;
    public static final int RoundRelativeLayout_rlRadius = R.styleable.RoundRelativeLayout_rlRadius;
    public static final int RoundRelativeLayout_rlClipBackground = R.styleable.RoundRelativeLayout_rlClipBackground;

    private Styleable() {
    }
}
