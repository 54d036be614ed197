/*
 * Supplies an EventTracker through a single getter for code that needs one.
 */
package app.tracker.event;

public interface TrackerProvider {
    EventTracker getTracker();
}
