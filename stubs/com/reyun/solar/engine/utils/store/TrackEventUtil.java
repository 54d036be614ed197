// Stand-in written for this project: the analytics SDK's payload helpers, written from the
// trackers in app.tracker.event and app.device.SessionReporter (not from any vendor source).
// They fill "properties" and "custom_properties" of an event payload.
package com.reyun.solar.engine.utils.store;

import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class TrackEventUtil {
    private TrackEventUtil() {
    }

    /** The SDK-side properties of an event: its duration when it has one. */
    public static JSONObject buildProperties(TrackEvent e) {
        JSONObject props = new JSONObject();
        try {
            if (e != null && e.getDuration() > 0) props.put("_duration", e.getDuration());
        } catch (JSONException ignored) {
        }
        return props;
    }

    /** Copies the caller's predefined properties into props; existing keys stay unless overwrite. */
    public static JSONObject mergePredefinedData(JSONObject props, JSONObject predefined, boolean overwrite) {
        JSONObject out = props == null ? new JSONObject() : props;
        copy(predefined, out, overwrite);
        return out;
    }

    public static void putProperties(JSONObject payload, JSONObject props) throws JSONException {
        payload.put("properties", props);
    }

    public static void putExtraProperties(JSONObject payload, TrackEvent e) throws JSONException {
        JSONObject custom = new JSONObject();
        copy(e == null ? null : e.getCustomData(), custom, true);
        payload.put("custom_properties", custom);
    }

    public static void putUserSetProperties(JSONObject payload, JSONObject props) throws JSONException {
        payload.put("properties", props == null ? new JSONObject() : props);
    }

    /** Merges a preset event's properties into custom properties (existing keys stay). */
    public static void mergePresetProperties(JSONObject preset, JSONObject custom) {
        copy(preset, custom, false);
    }

    /**
     * The tracker's hand-off point once the payload is attached. The project's TrackDispatcher
     * passes the event on to the reporter itself, so this records nothing more.
     */
    public static void recordEvent(TrackEvent e) {
    }

    private static void copy(JSONObject from, JSONObject to, boolean overwrite) {
        if (from == null || to == null) return;
        try {
            for (Iterator<String> it = from.keys(); it.hasNext(); ) {
                String k = it.next();
                if (overwrite || !to.has(k)) to.put(k, from.get(k));
            }
        } catch (JSONException ignored) {
        }
    }
}
