/*
 * Builds the bubble shape once, in the constructor, from the values the Builder collected.
 * buildPath puts the arrow triangle and the rounded body into one Path, and draw fills that path
 * with a single anti-aliased Paint; alpha and colour filters change only that Paint. The shape is
 * fixed to the builder's rect and draw never reads the drawable's bounds, so the rect alone
 * decides where it paints.
 */
package com.alsavik.app.mvp.view.bubble;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Speech-bubble background: a rounded rectangle filled with one colour, with a triangular arrow
 * centred on one side. The arrow takes its width along that side and its height out of the body,
 * so the body is the rect less the arrow's height on the arrow's side.
 */
public class BubbleDrawable extends Drawable {

    public enum ArrowLocation {
        LEFT, RIGHT, TOP, BOTTOM;

        /** 0 left, 1 right, 2 top, 3 bottom (the BubbleView arrowLocation attribute); others left. */
        public static ArrowLocation mapIntToValue(int value) {
            for (ArrowLocation location : values()) {
                if (location.ordinal() == value) {
                    return location;
                }
            }
            return LEFT;
        }
    }

    public enum BubbleType {
        COLOR
    }

    private final RectF rect;
    private final ArrowLocation arrowLocation;
    private final float cornerRadius;
    private final float arrowWidth;
    private final float arrowHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private BubbleDrawable(Builder builder) {
        rect = builder.rect;
        // A null location passed to the builder also falls back to LEFT.
        arrowLocation = builder.arrowLocation == null ? ArrowLocation.LEFT : builder.arrowLocation;
        cornerRadius = builder.cornerRadius;
        arrowWidth = builder.arrowWidth;
        arrowHeight = builder.arrowHeight;
        paint.setColor(builder.bubbleColor);
        // A shadow is added only when it is enabled and given a positive radius; it is gray and
        // centred under the shape.
        if (builder.hasShadow && builder.shadowRadius > 0) {
            paint.setShadowLayer(builder.shadowRadius, 0, 0, Color.GRAY);
        }
        buildPath();
    }

    private void buildPath() {
        // The body starts as the whole rect and loses arrowHeight on the arrow's side. Example:
        // rect (0,0,200,100), LEFT, arrow width and height 25. The body's left edge becomes 25,
        // the tip sits at (0,50) and the base runs from (25,37.5) to (25,62.5).
        RectF body = new RectF(rect);
        float centerX = rect.centerX();
        float centerY = rect.centerY();
        switch (arrowLocation) {
            case LEFT:
                body.left += arrowHeight;
                path.moveTo(rect.left, centerY);
                path.lineTo(body.left, centerY - arrowWidth / 2);
                path.lineTo(body.left, centerY + arrowWidth / 2);
                break;
            case RIGHT:
                body.right -= arrowHeight;
                path.moveTo(rect.right, centerY);
                path.lineTo(body.right, centerY - arrowWidth / 2);
                path.lineTo(body.right, centerY + arrowWidth / 2);
                break;
            case TOP:
                body.top += arrowHeight;
                path.moveTo(centerX, rect.top);
                path.lineTo(centerX - arrowWidth / 2, body.top);
                path.lineTo(centerX + arrowWidth / 2, body.top);
                break;
            case BOTTOM:
            default:
                body.bottom -= arrowHeight;
                path.moveTo(centerX, rect.bottom);
                path.lineTo(centerX - arrowWidth / 2, body.bottom);
                path.lineTo(centerX + arrowWidth / 2, body.bottom);
                break;
        }
        // The triangle is closed as its own contour before the body is added. Its base lies on the
        // body's edge, so the two shapes meet without overlapping.
        path.close();
        path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) rect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) rect.height();
    }

    /**
     * Every field has a default, so build can follow any subset of setters; each setter returns
     * this for chaining.
     */
    public static class Builder {
        public static final float DEFAULT_ARROW_WIDTH = 25f;
        public static final float DEFAULT_ARROW_HEIGHT = 25f;
        public static final float DEFAULT_CORNER_RADIUS = 20f;
        public static final float DEFAULT_SHADOW_RADIUS = 0f;
        public static final int DEFAULT_BUBBLE_COLOR = Color.WHITE;

        private RectF rect = new RectF();
        private ArrowLocation arrowLocation = ArrowLocation.LEFT;
        private BubbleType bubbleType = BubbleType.COLOR;
        private float cornerRadius = DEFAULT_CORNER_RADIUS;
        private float arrowWidth = DEFAULT_ARROW_WIDTH;
        private float arrowHeight = DEFAULT_ARROW_HEIGHT;
        private float shadowRadius = DEFAULT_SHADOW_RADIUS;
        private int bubbleColor = DEFAULT_BUBBLE_COLOR;
        private boolean hasShadow;

        public Builder setRect(RectF rect) {
            // The rect is stored as given, and the path is built from it once, when build runs.
            this.rect = rect;
            return this;
        }

        public Builder setArrowLocation(ArrowLocation arrowLocation) {
            this.arrowLocation = arrowLocation;
            return this;
        }

        public Builder setBubbleType(BubbleType bubbleType) {
            this.bubbleType = bubbleType;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setArrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        public Builder setArrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setBubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public Builder setHasShadow(boolean hasShadow) {
            this.hasShadow = hasShadow;
            return this;
        }

        public BubbleDrawable build() {
            return new BubbleDrawable(this);
        }
    }
}
