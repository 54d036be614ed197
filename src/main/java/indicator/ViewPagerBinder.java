/*
 * Registers an anonymous listener that passes the ViewPager's scroll offsets, selections and
 * scroll-state changes straight to the indicator. bind then reports the pager's current item once,
 * so the indicator starts on the right page before any swipe. Each call adds a new listener to the
 * pager.
 */
package indicator;

import androidx.viewpager.widget.ViewPager;

import com.base.common.view.magicindicator.MagicIndicator;

/** Hands a ViewPager's page changes on to a MagicIndicator, so its navigator follows the pages. */
public final class ViewPagerBinder {
    /**
     * Private constructor: the class is used only through the static bind.
     */
    private ViewPagerBinder() {
    }

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
