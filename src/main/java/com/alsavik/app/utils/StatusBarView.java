/*
 * A view that is always as tall as the system status bar and as wide as its measure spec allows.
 * Each constructor stores the status bar height in the shared ResourceUtils field that onMeasure
 * reads.
 */
package com.alsavik.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.util.ResourceUtils;

/**
 * description: 真实状态栏
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtils.statusBarHeight = ResourceUtils.getStatusBarHeight(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ResourceUtils.statusBarHeight);
    }

}
