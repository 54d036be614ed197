/*
 * A TextureView that the user drags around the screen with one finger, telling a tap apart from a
 * drag. onMeasure caches the view's own size and the screen size. onTouchEvent turns raw finger
 * movement into new edges, clamps them to the screen and applies them through layoutView as
 * RelativeLayout margins. A release that moved less than 1% of the screen on both axes counts as a
 * click and goes to the stored listener.
 */
package com.alsavik.app.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import app.util.AppLog;
import app.util.ResourceUtils;

public class FreeView  extends TextureView {
    public Context context;
    /**
     * 上次手指戳中的X、Y坐标
     */
    public float lastX;
    public float lastY;

    /**
     * 按下时的坐标
     */
    public float downX;
    public float downY;

    public OnClickListener clickListener;

    /**
     * 控件宽高
     */
    public int measuredWidth;
    public int measuredHeight;

    public int screenHeight, screenWidth;
    public boolean moved = false;

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }



    /**
     * 按给定的左、上、右、下位置摆放控件：四边对齐父布局，再用边距定位
     */
    public final void layoutView(View view, int left, int top, int right, int bottom) {
        // All four parent edges are aligned, so the margins fix the position. In a parent 1080
        // wide, left 100 and right 400 give width 300 and a right margin of 680.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                right - left, bottom - top);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        View parent = (View) view.getParent();

        params.setMargins(left, top, parent.getWidth() - right, parent.getHeight()
                - bottom);
        view.setLayoutParams(params);
    }

    /**
     * 记录控件宽高和屏幕宽高
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        screenWidth = ResourceUtils.getScreenWidth(context);
        screenHeight = ResourceUtils.getScreenHeight(context);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (!isEnabled()) {
            // Returns moved, so a disabled view consumes events only if its last gesture was a
            // drag.
            return moved;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // Raw screen coordinates are used because the view itself moves during the drag.
                // lastX and lastY track the previous event, while downX and downY keep the
                // gesture's start.
                lastX = event.getRawX();
                lastY = event.getRawY();
                downX = event.getRawX();
                downY = event.getRawY();
                bringToFront();

                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = (int) (event.getRawX() - lastX);
                int offsetY = (int) (event.getRawY() - lastY);
                AppLog.logDefaultError("-X-" + offsetX + "-Y-" + offsetY);
                int left = getLeft() + offsetX;
                int right = getRight() + offsetX;
                int top = getTop() + offsetY;
                int bottom = getBottom() + offsetY;
                //设置不能出界
                if (left < 0) {
                    left = 0;
                    right = left + measuredWidth;
                } else if (right > screenWidth) {
                    right = screenWidth;
                    left = right - measuredWidth;
                }

                if (top < 0) {
                    top = 0;
                    bottom = top + measuredHeight;
                } else if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - measuredHeight;
                }

                layoutView(this, left, top, right, bottom);
                lastX = event.getRawX();   //记录此刻的手指位置，供下次计算使用
                lastY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                offsetX = (int) (event.getRawX() - downX);
                offsetY = (int) (event.getRawY() - downY);
                //X、Y轴的移动均小于屏幕的1%时视为点击，否则视为拖动
                if (Math.abs(offsetX) < (screenWidth / 100) && Math.abs(offsetY) < (screenHeight / 100)) {
                    moved = false;
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                } else {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                //此处取消点击效果
                setPressed(false);
                break;
        }

        // Always consumes the event, so move and up keep arriving.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // The listener is kept here, so only the tap check in onTouchEvent calls it.
        this.clickListener = clickListener;
    }
}
