/*
 * Clips the image to a circle through the view outline, with center-crop so the image fills the
 * circle.
 */
package com.base.common.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to the largest circle that fits in it (avatars, region flags).
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Recomputed from the current size each time: a 200 by 100 view gives a 100px
                // circle from x 50 to 150, centred vertically.
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2, top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        // Without this flag the outline would only shape shadows; with it the drawn image is cut
        // to the circle.
        setClipToOutline(true);
    }
}
