/*
 * Forwards any Event to greenrobot's default EventBus instance, whose subscribers for that event
 * type receive it.
 */
package eventbus;

import com.base.common.util.event.Event;

/**
 * Posts the app's events on the default EventBus, where the screens' @Subscribe methods get them.
 */
public class EventBus {

    public static void post(Event<?> event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
