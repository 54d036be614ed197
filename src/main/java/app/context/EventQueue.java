/*
 * Sits between the event producers and the dispatcher: enqueue forwards each event at once on the
 * caller's thread and never buffers, so an event that arrives while the queue is off is lost.
 * enabled is volatile, so a change made on one thread is seen by producers on others.
 */
package app.context;

import com.reyun.solar.engine.tracker.TrackEvent;

/**
 * Where the producers (ActivityTracker, SolarEngine) put their events: each one goes on to the
 * TrackDispatcher. Events are dropped while the queue is disabled or before the SDK is initialised.
 */
public final class EventQueue {
    public volatile boolean enabled = true;

    public static final class InstanceHolder {
        public static final EventQueue instance = new EventQueue();
    }

    public static EventQueue getInstance() {
        return InstanceHolder.instance;
    }

    public void enqueue(TrackEvent event) {
        TrackDispatcher dispatcher = SdkGlobal.getInstance().getDispatcher();
        // All three conditions must hold: this queue, the SDK switch and an existing dispatcher.
        if (enabled && SolarEngine.getInstance().enabled && dispatcher != null) {
            dispatcher.track(event);
        }
    }

    /** Called when a new session starts (ActivityTracker.reportAppStart). */
    public void start() {
        enabled = true;
    }
}
