/*
 * Draws a speech-bubble background behind the text of an AppCompat text view. Each constructor
 * reads bubble settings from XML attributes, or uses defaults when there are none. It then widens
 * the padding on the arrow's side so the text stays clear of the arrow. Whenever the view is laid
 * out or resized, a new BubbleDrawable is built from the current fields to cover the whole view,
 * and onDraw paints it before the text. A change to a field shows only after the next rebuild.
 */
package com.alsavik.app.mvp.view.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import res.AppStyleables;

public class BubbleTextView extends AppCompatTextView {
    public float shadowRadius;
    public float cornerRadius;
    public float arrowHeight;
    public float arrowWidth;
    public int bubbleColor;
    public boolean hasShadow;
    public BubbleDrawable.ArrowLocation arrowLocation;
    /**
     * Rebuilt from the fields above on each size change. It is null until the first rebuild, and
     * onDraw allows for that.
     */
    public BubbleDrawable bubbleDrawable;

    public BubbleTextView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public final void setBubbleSize(int width, int height) {
        createBubbleDrawable(0, width, 0, height);
    }

    public final void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // The array must be recycled once it has been read, which the last step of this block
            // does.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppStyleables.BubbleView);
            // indices of the attributes within the BubbleView styleable
            arrowWidth = typedArray.getDimension(5, BubbleDrawable.Builder.DEFAULT_ARROW_WIDTH);
            arrowHeight = typedArray.getDimension(2, BubbleDrawable.Builder.DEFAULT_ARROW_HEIGHT);
            cornerRadius = typedArray.getDimension(0, BubbleDrawable.Builder.DEFAULT_CORNER_RADIUS);
            shadowRadius = typedArray.getDimension(4, BubbleDrawable.Builder.DEFAULT_SHADOW_RADIUS);
            bubbleColor = typedArray.getColor(6, BubbleDrawable.Builder.DEFAULT_BUBBLE_COLOR);
            // An unset attribute yields 0, the same value the fallback below passes to
            // mapIntToValue.
            arrowLocation = BubbleDrawable.ArrowLocation.mapIntToValue(typedArray.getInt(3, 0));
            hasShadow = typedArray.getBoolean(1, false);
            typedArray.recycle();
        }
        if (arrowLocation == null) {
            arrowLocation = BubbleDrawable.ArrowLocation.mapIntToValue(0);
        }
        // Runs even when attrs is null; arrowLocation then takes the same default as an unset
        // attribute.
        applyArrowPadding();
    }

    /**
     * The parameters come in left, right, top, bottom order and are reordered for RectF. For
     * example, setBubbleSize(200, 80) gives the rect (0, 0, 200, 80), which fills the view. Each
     * call replaces the previous drawable with a snapshot of the current field values.
     */
    public final void createBubbleDrawable(int left, int right, int top, int bottom) {
        RectF rect = new RectF(left,top,right,bottom);
        this.bubbleDrawable = new BubbleDrawable.Builder()
                .setRect(rect)
                .setArrowLocation(arrowLocation)
                .setBubbleType(BubbleDrawable.BubbleType.COLOR)
                .setCornerRadius(cornerRadius)
                .setArrowHeight(arrowHeight)
                .setArrowWidth(arrowWidth)
                .setBubbleColor(bubbleColor)
                .setShadowRadius(shadowRadius)
                .setHasShadow(hasShadow)
                .build();

    }

    public final void refreshBubbleSize() {
        setBubbleSize(getWidth(), getHeight());
    }

    /**
     * Adds the arrow's size on top of whatever padding is already set, so each call grows that
     * side again; loadAttributes runs it once. The width pads the left or right side and the
     * height pads the top or bottom. The float is truncated, so a left padding of 10 with
     * arrowWidth 12.7 becomes 22.
     */
    public final void applyArrowPadding() {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        switch (arrowLocation) {
            case LEFT:
                left = (int) (left + arrowWidth);
                break;

            case RIGHT:
                right = (int) (right + arrowWidth);
                break;

            case TOP:
                top = (int) (top + arrowHeight);
                break;

            case BOTTOM:
                bottom = (int) (bottom + arrowHeight);
                break;

            default:
                break;
        }
        setPadding(left, top, right, bottom);
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        // The bubble is rebuilt after super.layout, so getWidth and getHeight already hold the new
        // bounds.
        super.layout(left, top, right, bottom);
        refreshBubbleSize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before super.onDraw so the text is painted on top of the bubble.
        if (bubbleDrawable != null) {
            bubbleDrawable.draw(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A pass with a zero width or height is skipped, and the previous drawable is kept.
        if (w > 0 && h > 0) {
            setBubbleSize(w, h);
        }
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }
}
