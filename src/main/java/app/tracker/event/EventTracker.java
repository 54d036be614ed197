/*
 * Base type for trackers: process is required, and preprocess by default returns the event
 * unchanged.
 */
package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;

public abstract class EventTracker {

    public abstract TrackEvent process(TrackEvent event);

    public TrackEvent preprocess(TrackEvent event) {
        return event;
    }
}
