/*
 * Wraps one navigator view that fills the frame and forwards the three ViewPager page events to
 * it. The indicator does not listen to a pager itself: the pager's owner must call these methods
 * from its own listener. They do nothing unless the navigator implements
 * ViewPager.OnPageChangeListener.
 */
package com.base.common.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds one page indicator view (the navigator) and hands the pager's page changes on to it when
 * the navigator listens for them.
 */
public class MagicIndicator extends FrameLayout {
    private View navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(View navigator) {
        // Any earlier navigator is removed first, so at most one is shown. Null leaves the frame
        // empty and turns the forwarding methods into no-ops.
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator instanceof ViewPager.OnPageChangeListener) {
            ((ViewPager.OnPageChangeListener) navigator).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator instanceof ViewPager.OnPageChangeListener) {
            ((ViewPager.OnPageChangeListener) navigator).onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator instanceof ViewPager.OnPageChangeListener) {
            ((ViewPager.OnPageChangeListener) navigator).onPageScrollStateChanged(state);
        }
    }
}
