// Stand-in for the PickerView library's wheel (com.contrarywind.view.WheelView, not served by the
// registry). A View that draws the adapter's items as plain text rows, the centre one selected;
// dragging scrolls it, and flinging and settling run through the library's timer tasks and
// message handler that the first commit holds (app.wheel.*). Members as those classes and the
// stand-in date picker (z2.DatePickerView) call them.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.wheel.WheelFlingTask;
import app.wheel.WheelMessageHandler;
import app.wheel.WheelScrollTask;
import wheelpicker.WheelAdapter;

public class WheelView extends View {

    public enum ACTION {
        FLING
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Fixed at five rows here; the library's wheel shows a settable number of rows
     * (setItemsVisibleCount).
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Handler handler = new WheelMessageHandler(this);
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private ScheduledFuture<?> future;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean loop;
    private float lineSpacingMultiplier = 2.0f;
    private volatile float totalScrollY;
    private int initPosition;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and colours are fixed here, and attrs only reaches View; the library's wheel
        // reads its text size and colours from its wheelview_ XML attributes.
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.rgb(0x22, 0x22, 0x22));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setTextSize(textSize);
        otherPaint.setColor(Color.rgb(0xA0, 0xA0, 0xA0));
        otherPaint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                cancelFuture();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                setTotalScrollY(clamp(totalScrollY + dy));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                cancelFuture();
                future = executor.scheduleWithFixedDelay(new WheelFlingTask(WheelView.this, vy), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = Math.max(0, Math.min(index, getItemsCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        return loop ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    public void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }

    public float getItemHeight() {
        return selectedPaint.getTextSize() * lineSpacingMultiplier;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Reports the settled item. */
    public void onItemSelected() {
        // The listener is called at once here; the library's wheel posts the selection to it after
        // a short delay.
        if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    /** Settles on the nearest item, moving there in steps. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float itemHeight = getItemHeight();
        float offset = totalScrollY % itemHeight;
        if (offset < 0) {
            offset += itemHeight;
        }
        int distance = Math.round(offset > itemHeight / 2 ? itemHeight - offset : -offset);
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        // A tap only settles the wheel here; the library's wheel also scrolls to the row that was
        // tapped.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && future == null) {
            smoothScroll(ACTION.FLING);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        float centreY = getHeight() / 2f;
        int first = Math.round(totalScrollY / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int selected = getCurrentItem();
        for (int row = first; row <= first + VISIBLE_ITEMS + 2; row++) {
            int index = initPosition + row;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Rows are drawn flat, with no divider lines; the library's wheel draws them on a
            // curved face between dividers.
            float y = centreY + row * itemHeight - totalScrollY;
            Paint paint = index == selected && Math.abs(y - centreY) < itemHeight / 2 ? selectedPaint : otherPaint;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    private float clamp(float scrollY) {
        if (loop) {
            return scrollY;
        }
        float itemHeight = getItemHeight();
        float top = -initPosition * itemHeight;
        float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
        return Math.max(top, Math.min(bottom, scrollY));
    }
}
