/*
 * A timer task that animates a fling on a WheelView. Each run moves the scroll offset by a
 * hundredth of the current velocity, decays the velocity by 20 toward zero, and posts 1000 to
 * redraw. In non-looping mode it halts at the first or last item. When the speed falls to 20 or
 * below, it cancels the scheduled task and posts 2000 for a smooth scroll.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {

    public final WheelView wheelView;
    /**
     * 初始速度
     */
    public final float initialVelocity;
    /**
     * 速度
     */
    public float velocity;

    public WheelFlingTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // Integer.MAX_VALUE marks that the first run has not yet set the velocity.
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            // The starting speed is clamped to ±2000, so 3500 becomes 2000 and the first run moves
            // 20 pixels.
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        float a = Math.abs(velocity);
        if (!(a >= 0.0f && a <= 20)) {
            int i = (int) (velocity / 100F);
            // A positive velocity lowers totalScrollY.
            wheelView.setTotalScrollY(wheelView.getTotalScrollY() - i);
            if (!wheelView.isLoop()) {
                float itemHeight = wheelView.getItemHeight();
                float top = (-wheelView.getInitPosition()) * itemHeight;
                // With initPosition 2, itemHeight 50 and 5 items, top is -100 and bottom is 100.
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
                if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                    // Within a quarter item of an edge, the limit becomes the offset before this
                    // step, so the check below pulls the wheel back to it.
                    top = wheelView.getTotalScrollY() + i;
                } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                    bottom = wheelView.getTotalScrollY() + i;
                }

                if (wheelView.getTotalScrollY() <= top) {
                    // The 40 decays to 20 at the end of this run, so the next run stops the fling
                    // and hands over to the smooth scroll.
                    velocity = 40F;
                    wheelView.setTotalScrollY((int) top);
                } else if (wheelView.getTotalScrollY() >= bottom) {
                    wheelView.setTotalScrollY((int) bottom);
                    velocity = -40F;
                }
            }
            if (velocity < 0.0f) {
                velocity = velocity + 20F;
            } else {
                velocity = velocity - 20F;
            }
            wheelView.getHandler().sendEmptyMessage(1000);
        } else {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(2000);
        }
    }
}
