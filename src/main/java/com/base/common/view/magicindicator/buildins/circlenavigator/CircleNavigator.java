/*
 * Draws a row of circles sized from the screen density and fills only the one for the page the
 * ViewPager last selected. setCircleCount changes the number of circles and so the measured width.
 * onPageSelected moves the filled circle. onTouchEvent reports the circle whose centre lies
 * nearest a released touch along x. Measuring, drawing and hit-testing all place circles through
 * rowWidth and circleX, so drawn and tapped positions match.
 */
package com.base.common.view.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A MagicIndicator navigator: one dot per page in a centred row, the selected page's dot filled and
 * the others outlined. A tap on a dot is reported with that dot's index.
 */
public class CircleNavigator extends View implements ViewPager.OnPageChangeListener {
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private final float strokeWidth;
    private int circleCount;
    private int circleColor = Color.LTGRAY;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        // Sizes are in dp and turned into pixels here: at density 2 the radius is 6 px, the gap 16
        // px and the stroke 2 px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        strokeWidth = density;
        paint.setStrokeWidth(strokeWidth);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        // A new count changes the measured width, so a new layout pass is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    private float rowWidth() {
        // With 3 circles, radius 6 and gap 16 the row is 3*12 + 2*16 = 68 px. A count of zero or
        // less gives 0 instead of a negative gap term.
        return circleCount <= 0 ? 0 : circleCount * 2 * radius + (circleCount - 1) * spacing;
    }

    private float circleX(int index) {
        // Centres the row in the view's width, then steps one diameter plus one gap per index.
        // With width 100 and row 68, the centres fall at 22, 50 and 78, leaving 16 px on each
        // side.
        return (getWidth() - rowWidth()) / 2 + radius + index * (2 * radius + spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds twice the stroke width so the outline, which extends past the radius, still fits.
        // resolveSize then lets the parent's measure spec cap or override this size.
        int width = (int) Math.ceil(rowWidth() + 2 * strokeWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius + 2 * strokeWidth) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        float y = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            // If currentIndex is outside 0..circleCount-1, no circle is filled.
            paint.setStyle(i == currentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(circleX(i), y, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener or with no circles, touches fall back to the default View handling.
        if (circleClickListener == null || circleCount <= 0) {
            return super.onTouchEvent(event);
        }
        // Only ACTION_UP picks a circle. Returning true for the other actions keeps the gesture
        // coming to this view, so the UP arrives.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < circleCount; i++) {
                // A strict comparison means a tie keeps the lower index, and a touch beyond either
                // end picks the end circle. With centres 22, 50 and 78, x = 40 gives distances 18,
                // 10 and 38, so index 1 is chosen.
                if (Math.abs(event.getX() - circleX(i)) < Math.abs(event.getX() - circleX(nearest))) {
                    nearest = i;
                }
            }
            circleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a selection redraws; scroll offsets are ignored, so the filled circle jumps rather
        // than sliding between pages.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
