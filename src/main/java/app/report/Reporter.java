/*
 * Base type for sinks that receive each tracked event through report.
 */
package app.report;

import com.reyun.solar.engine.tracker.TrackEvent;

public abstract class Reporter {
    public abstract void report(TrackEvent d);
}
