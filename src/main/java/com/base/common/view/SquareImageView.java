/*
 * An image view that lays itself out as a square whose side is the width it is given, and clips
 * its drawing to a rounded rectangle of that size. Rounding works as in the layout class: canvas
 * clipping on API 28 and up, and below that a DST_IN mask painted over an offscreen layer.
 * onSizeChanged sets the bounds and XML or setRadius sets the radius; getClipPath reads both each
 * frame.
 */
package com.base.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import res.Styleable;

public class SquareImageView extends AppCompatImageView {
    public Path clipPath;
    public Paint paint;
    public RectF bounds;
    public boolean clipBackground;
    public float radius;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the RoundRelativeLayout attributes rlRadius and rlClipBackground, so both views
        // are configured with one attribute set.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RoundRelativeLayout);
        radius = a.getDimension(Styleable.RoundRelativeLayout_rlRadius, 0);
        clipBackground = a.getBoolean(Styleable.RoundRelativeLayout_rlClipBackground, true);
        a.recycle();

        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, but the passed 0 for
        // UNSPECIFIED, so an unbounded width yields a zero-sized square.
        int parentWidth = View.getDefaultSize(0, widthMeasureSpec);
        int parentHeight = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(parentWidth, parentHeight);
        // 以宽度作为正方形的边长
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
        // Both specs become EXACTLY the measured width: a width spec of 300 px with a height spec
        // of AT_MOST 800 px measures to 300 x 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 28) {
            drawClipped(canvas);
        } else {
            drawWithMask(canvas);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= 28) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawWithMask(canvas);
        }
    }

    public final void drawWithMask(Canvas canvas) {
        if (clipBackground) {

            // 创建一个绘制图层
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

            // 将视图的内容绘制到图层上面
            super.draw(canvas);

            // 绘制圆角蒙层
            canvas.drawPath(getClipPath(), paint);

            // 还原视图
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    /**
     * This clip ignores clipBackground and applies to whatever dispatchDraw draws.
     */
    public final void dispatchDrawWithMask(Canvas canvas) {
        // 创建一个绘制图层
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        // 将视图的内容绘制到图层上面
        super.dispatchDraw(canvas);

        // 绘制圆角蒙层
        canvas.drawPath(getClipPath(), paint);

        // 还原视图
        canvas.restore();
    }

    public final void drawClipped(Canvas canvas) {
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(getClipPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }

    }

    public final void dispatchDrawClipped(Canvas canvas) {
        canvas.save();
        canvas.clipPath(getClipPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final Path getClipPath() {

        // The same Path is reused, so it is reset first; a radius of 0 gives a plain rectangle.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change the bounds stay empty.
        bounds.set(0, 0, w, h);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        postInvalidate();
    }

}
