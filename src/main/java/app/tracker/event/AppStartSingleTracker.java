/*
 * Passes the single app-start event through untouched: process returns the same instance without
 * building a payload or recording anything.
 */
package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;
import com.reyun.solar.engine.tracker.TrackEventType;

/**
 * 【事件】app启动单次事件,不做处理直接返回
 */
public final class AppStartSingleTracker extends EventTracker {

    public static final TrackEventType eventType = TrackEventType.TRACK_EVENT_TYPE_APPLICATION_START_SINGLE;
    @Override
    public TrackEvent process(TrackEvent e) {
        return e;
    }
}
