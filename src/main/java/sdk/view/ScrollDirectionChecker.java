/*
 * Decides whether a pull-to-refresh layout may refresh or load more for a view. When delegate is
 * set, it decides alone; otherwise SmartUtil is asked, using the stored touch point.
 */
package sdk.view;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import com.scwang.smart.refresh.layout.util.SmartUtil;

// Uses the delegate when one is set, otherwise checks the view itself.
public class ScrollDirectionChecker implements ScrollBoundaryDecider {
    /**
     * Read only by canLoadMore, while canRefresh ignores it.
     */
    public boolean vertical = true;
    /**
     * Passed to SmartUtil as it stands; nothing here sets it.
     */
    public PointF point;
    public ScrollBoundaryDecider delegate;

    @Override
    public boolean canRefresh(View view) {
        if (delegate != null) {
            return delegate.canRefresh(view);
        }
        return SmartUtil.canRefresh(view, point);
    }

    @Override
    public boolean canLoadMore(View view) {
        if (delegate != null) {
            return delegate.canLoadMore(view);
        }
        return SmartUtil.canLoadMore(view, point, vertical);
    }
}
