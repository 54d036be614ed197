/*
 * Maps message codes to WheelView actions on the thread whose looper the handler was created on.
 * The codes match those WheelFlingTask and WheelScrollTask send: 1000 redraws, 2000 starts a fling
 * smooth scroll, 3000 reports the selected item, and any other code is ignored.
 */
package app.wheel;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelMessageHandler extends Handler {

    public final WheelView wheelView;

    public WheelMessageHandler(WheelView wheelview) {
        this.wheelView = wheelview;
    }

    @Override
    public final void handleMessage(Message message) {
        int messageCode = message.what;
        if (messageCode != 1000) {
            if (messageCode != 2000) {
                if (messageCode == 3000) {
                    wheelView.onItemSelected();
                }
            } else {
                wheelView.smoothScroll(WheelView.ACTION.FLING);
            }
        } else {
            wheelView.invalidate();
        }

    }
}
