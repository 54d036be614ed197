/*
 * Draws a font-size scale: a line with evenly spaced ticks, a small "A" over the first tick, "标准"
 * over the second and a large "A" over the last, plus a shadowed round thumb that follows the
 * finger and snaps to a tick on release. The constructor copies styled attributes into fields and
 * builds the paints once. onSizeChanged then derives the tick points, and onDraw and onTouchEvent
 * index into them. Both therefore need a size pass first and at least two ticks.
 */
package com.alsavik.app.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import res.AppStyleables;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FontSizeView extends View {
    public int defaultLineColor = Color.rgb(33, 33, 33);
    public int defaultCount = 5;
    public int defaultThumbColor = Color.WHITE;
    public int defaultPosition = 1;

    public int lineColor = Color.BLACK;                  //线条颜色
    public int width, height;                            //宽、高
    public int strokeWidth;                              //线条宽度
    /**
     * There are segmentCount + 1 ticks, because this counts the gaps between them.
     */
    public int segmentCount = 7;                         //分成多少段
    public int radius;                                   //滑块半径
    public int selectedIndex;
    public int defaultStrokeWidth;
    public int defaultRadius;
    public int stepWidth;
    public Paint linePaint;
    public Paint smallTextPaint,largeTextPaint,standardTextPaint;
    public Paint thumbPaint;
    public int textColor = Color.BLACK;
    public int smallTextSize = 14;
    public int standardTextSize = 16;
    public int largeTextSize = 28;
    public float smallTextWidth, largeTextWidth, standardTextWidth;
    public float centerY;
    public int thumbColor = Color.WHITE;

    public float thumbX = 0;                             //滑块x坐标

    public List<Point> points = new ArrayList<>();       //各刻度点

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * 获得当前坐标落点
     */
    public final Point findPointAt(float x) {
        // Returns the first tick, in order, whose x lies within half a step (integer division) of
        // x, and stores its index in selectedIndex. With stepWidth 180 and ticks at 50 and 230, x
        // = 300 is 70 from 230, so index 1 is picked. When stepWidth is odd, a position just past
        // both half-steps matches nothing, null comes back and selectedIndex keeps its old value.
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            if (Math.abs(point.x - x) <= stepWidth/2) {
                selectedIndex = i;
                return point;
            }
        }
        return null;
    }

    public final void applyAttribute(int type, TypedArray ta) {
        // Each branch maps one index from the TypedArray to one field, falling back to a default
        // when no value can be read. Indices not listed are ignored. Text sizes are read as plain
        // integers and only converted from sp in initAttributes.
        if(type == 4){
            lineColor = ta.getColor(type,defaultLineColor);
        }else if(type == 1){
            thumbColor = ta.getColor(type, defaultThumbColor);
        }else if(type == 5){
            strokeWidth = ta.getDimensionPixelSize(type, defaultStrokeWidth);
        }else if(type == 2){
            radius = ta.getDimensionPixelSize(type, defaultRadius);
        }else if(type == 9){
            segmentCount = ta.getInteger(type, defaultCount);
        }else if(type == 8){
            textColor = ta.getColor(type, textColor);
        }else if(type == 6){
            smallTextSize = ta.getInteger(type, smallTextSize);
        }else if(type == 7){
            standardTextSize = ta.getInteger(type, standardTextSize);
        }else if(type == 0){
            largeTextSize = ta.getInteger(type, largeTextSize);
        }else if(type == 3){
            defaultPosition = ta.getInteger(type, defaultPosition);
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // These fallbacks must exist before the attribute loop, because applyAttribute uses them.
        // radius gets a value only from its attribute; if that attribute is absent, radius stays
        // 0.
        defaultStrokeWidth = ResourceUtils.dp2px(context, 2);
        defaultRadius = ResourceUtils.dp2px(context, 35);
        strokeWidth = ResourceUtils.dp2px(context, 1);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.FontSizeView);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            applyAttribute(ta.getIndex(i), ta);
        }
        ta.recycle();

        /** 主线 */
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(strokeWidth);

        //文字小A
        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        smallTextPaint.setTextSize(ResourceUtils.sp2px(context,smallTextSize));
        // Each label width is measured once so that onDraw can centre the label over its tick by
        // subtracting half of it.
        smallTextWidth = smallTextPaint.measureText("A");

        //文字大A
        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setColor(textColor);
        largeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        largeTextPaint.setTextSize(ResourceUtils.sp2px(context,largeTextSize));
        largeTextWidth = largeTextPaint.measureText("A");

        //文字标准
        standardTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        standardTextPaint.setColor(textColor);
        standardTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        standardTextPaint.setTextSize(ResourceUtils.sp2px(context,standardTextSize));
        standardTextWidth = standardTextPaint.measureText("标准");

        /** 滑块 */
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);
        // The software layer is what lets the thumb's shadow layer be drawn on a circle under
        // hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        thumbPaint.setShadowLayer(2f, 0, 0, Color.rgb(33, 33, 33));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //小A
        canvas.drawText("A",points.get(0).x - smallTextWidth/2,height /2 -50,smallTextPaint);

        //标准
        canvas.drawText("标准",points.get(1).x - standardTextWidth/2,height /2 -50,standardTextPaint);
        //大A
        canvas.drawText("A",points.get(points.size()-1).x - largeTextWidth/2,height /2 -50,largeTextPaint);

        //画主线
        canvas.drawLine(points.get(0).x, height / 2, points.get(points.size()-1).x, height / 2, linePaint);
        //画子线
        for(Point p : points){
            canvas.drawLine(p.x + 1, height / 2 - 20, p.x + 1, height / 2 + 20, linePaint);
        }
        //画滑块
        if(thumbX < radius){
            thumbX = radius;
        }
        if(thumbX > width - radius){
            thumbX = width - radius;
        }
        canvas.drawCircle(thumbX + 1, centerY, radius, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        height = h;
        width = w;
        centerY = h / 2;
        // Example: width 1000, radius 50 and segmentCount 5 give stepWidth 180 and ticks at 50,
        // 230, 410, 590, 770 and 950. Any remainder from the division is left unused on the right.
        // Each size change resets the thumb, so defaultPosition must lie between 0 and
        // segmentCount.
        stepWidth = (width - radius*2) / segmentCount;
        points.clear();
        for (int i = 0; i <= segmentCount; i++) {
            points.add(new Point(radius + stepWidth * i,height / 2));
        }
        thumbX = points.get(defaultPosition).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event moves the thumb to the finger. Down and move only redraw, while up clamps to
        // the end ticks and snaps. Returning true keeps the whole gesture coming here.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                thumbX = Math.max(points.get(0).x, Math.min(thumbX, points.get(points.size()-1).x));
                if(null != findPointAt(thumbX)){
                    thumbX = points.get(selectedIndex).x;
                    invalidate();
                }
                break;
        }
        return true;
    }

    public void setDefaultPosition(int defaultPosition) {
        // Only redraws; thumbX takes the new tick at the next onSizeChanged.
        this.defaultPosition = defaultPosition;
        invalidate();
    }

    public interface ChangeCallbackListener {
    }
    public void setChangeCallbackListener(ChangeCallbackListener changeCallbackListener) {
    }

}
