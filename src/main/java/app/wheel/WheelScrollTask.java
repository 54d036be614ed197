/*
 * A timer task that eases a WheelView by a given pixel distance. Each run moves a tenth of what
 * remains, at least one pixel in its direction, and posts 1000 to redraw. When one pixel or less
 * remains, it cancels itself and posts 3000 to report the selected item.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
    public final WheelView wheelView;

    public int initialVelocity;
    public int remainingDistance;
    public int step;

    public WheelScrollTask(WheelView wheelView, int distance) {
        this.wheelView = wheelView;
        this.initialVelocity = distance;
        // Integer.MAX_VALUE marks that the first run has not yet loaded the distance.
        remainingDistance = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = initialVelocity;
        }
        // The cast truncates toward zero: a distance of 50 moves 5, then 4 of the remaining 45,
        // and so on until a tenth is under one pixel and the step becomes ±1.
        step = (int) ((float) remainingDistance * 0.1F);
        if (step == 0) {
            if (remainingDistance < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.getHandler().sendEmptyMessage(3000);
            return;
        }
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);
        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            // In non-looping mode, reaching either end undoes this step and finishes selection
            // there instead of overshooting.
            if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                wheelView.cancelFuture();
                wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        wheelView.getHandler().sendEmptyMessage(1000);
        // The remaining distance is lowered after the redraw post and rechecked on the next run.
        remainingDistance -= step;
    }
}
