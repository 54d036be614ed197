/*
 * Each field refers to the very array in R.styleable, not a copy.
 */
package res;

import app.alsavik.masti.R;

/**
 * The styleable attribute arrays under the names that FontSizeView, BubbleTextView, RandomWaveView
 * and ApertureViewGroup read; the values are those of R.styleable.
 */
public final class AppStyleables {
    public static final int[] FontSizeView = R.styleable.FontSizeView;
    /**
     * It is named BubbleView after the R entry, although BubbleTextView is the view that reads it.
     */
    public static final int[] BubbleView = R.styleable.BubbleView;
    public static final int[] RandomWaveView = R.styleable.RandomWaveView;
    public static final int[] ApertureViewGroup = R.styleable.ApertureViewGroup;

    private AppStyleables() {
    }
}
