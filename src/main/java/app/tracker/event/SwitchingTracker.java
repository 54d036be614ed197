/*
 * Wraps another tracker and forwards each event to its process or its preprocess step, chosen by
 * the usePreprocess flag.
 */
package app.tracker.event;

import com.reyun.solar.engine.tracker.TrackEvent;

import solar.core.StringUtils;

public final class SwitchingTracker extends EventTracker {


    /**
     * The target is fixed at construction; if it is null, process returns null for every event.
     */
    public final EventTracker target;

    // when set, the target's preprocess step is used instead of process
    public boolean usePreprocess = false;

    public SwitchingTracker(EventTracker objects) {
        this.target = objects;
    }

    public SwitchingTracker(EventTracker objects, boolean switches) {
        this.target = objects;
        this.usePreprocess = switches;
    }

    @Override
    public TrackEvent process(TrackEvent event) {
        // If either the event or the target fails StringUtils.isNotNull, the target is never
        // called and null is returned.
        if (StringUtils.isNotNull(event) && StringUtils.isNotNull(this.target)) {
            if (this.usePreprocess){
                return this.target.preprocess(event);
            }

            return this.target.process(event);
        }

        return null;
    }
}
