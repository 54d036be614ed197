package sdk.view;

import android.graphics.PointF;
import android.view.View;

import sdk.scroll.ScrollChecker;

import sdk.widget.ScrollUtils;

// Uses the delegate when one is set, otherwise checks the view itself.
public class ScrollDirectionChecker implements ScrollChecker {
    public boolean vertical = true;
    public PointF point;
    public ScrollChecker delegate;

    @Override
    public boolean canScrollUp(View view) {
        if (delegate != null) {
            return delegate.canScrollUp(view);
        }
        return ScrollUtils.checkUp(view, point);
    }

    @Override
    public boolean canScrollDown(View view) {
        if (delegate != null) {
            return delegate.canScrollDown(view);
        }
        return ScrollUtils.checkDown(view, point, vertical);
    }
}
