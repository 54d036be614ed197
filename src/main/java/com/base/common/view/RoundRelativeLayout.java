/*
 * Clips a RelativeLayout and its children to a rounded rectangle the size of the view. On API 28
 * and up it clips the canvas to that path. Below API 28 it draws into an offscreen layer, then
 * paints the path with a DST_IN paint so only pixels inside the rounded shape remain. The bounds
 * set in onSizeChanged and the radius from XML or setRadius feed buildClipPath, which both drawing
 * routes call each frame.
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
import android.widget.RelativeLayout;

import res.Styleable;

public class RoundRelativeLayout extends RelativeLayout {
    public Path clipPath;
    public Paint paint;
    public RectF bounds;
    public float radius;
    public boolean clipBackground;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RoundRelativeLayout);
        radius = a.getDimension(Styleable.RoundRelativeLayout_rlRadius, 0);
        // Defaults: a radius of 0 gives square corners, and the view's own drawing is clipped
        // unless rlClipBackground is set to false.
        clipBackground = a.getBoolean(Styleable.RoundRelativeLayout_rlClipBackground, true);
        a.recycle();

        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();

        // DST_IN keeps destination pixels only where the drawn path is opaque, so content outside
        // the rounded corners is erased from the layer.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }

    /**
     * super.draw is reached only through the two helper methods, which is why the lint check is
     * suppressed.
     */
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
            canvas.drawPath(buildClipPath(), paint);

            // 还原视图
            canvas.restore();
        }else {
            super.draw(canvas);
        }
    }

    /**
     * Children are always clipped whatever clipBackground holds; only the view's own drawing in
     * draw honours that flag.
     */
    public final void dispatchDrawWithMask(Canvas canvas) {
        // 创建一个绘制图层
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        // 将视图的内容绘制到图层上面
        super.dispatchDraw(canvas);

        // 绘制圆角蒙层
        canvas.drawPath(buildClipPath(), paint);

        // 还原视图
        canvas.restore();
    }

    public final Path buildClipPath() {

        // The Path is reused every frame, so it must be reset or each call would add another
        // rectangle to the old ones.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    public final void drawClipped(Canvas canvas){
        if (clipBackground) {
            canvas.save();
            canvas.clipPath(buildClipPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }

    }

    public final void dispatchDrawClipped(Canvas canvas){
        canvas.save();
        canvas.clipPath(buildClipPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the clip area equal to the view's size; until the first size change the bounds
        // stay empty.
        bounds.set(0, 0, w, h);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // postInvalidate schedules a redraw and may be called off the UI thread.
        postInvalidate();
    }
}
