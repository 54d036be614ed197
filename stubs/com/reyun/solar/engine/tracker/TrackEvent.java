// Stand-in written for this project: the analytics SDK's event value object, written from its
// callers (app.context, app.device, app.tracker.event, app.report), not from any vendor source.
// It takes its uuid and time when built; toString gives the JSON form SessionReporter reads back.
package com.reyun.solar.engine.tracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TrackEvent {
    private TrackEventType trackEventType;
    private String customEventName;
    private JSONObject predefinedData;
    private JSONObject customData;
    private JSONObject trackEventData;
    private long trackTime = System.currentTimeMillis();
    private String uuid = UUID.randomUUID().toString();
    private long duration;
    private boolean preset;
    private int from;

    public TrackEvent() {
    }

    public TrackEvent(TrackEventType type, String customEventName, Object unused, JSONObject properties, JSONObject custom) {
        this.trackEventType = type;
        this.customEventName = customEventName;
        this.predefinedData = properties;
        this.customData = custom;
    }

    public TrackEvent(TrackEventType type, String customEventName, Object unused, JSONObject properties, JSONObject custom, boolean preset) {
        this(type, customEventName, unused, properties, custom);
        this.preset = preset;
    }

    public static TrackEvent wrapTrackEvent(Object o) {
        return o instanceof TrackEvent ? (TrackEvent) o : null;
    }

    public TrackEventType getTrackEventType() { return trackEventType; }
    public void setTrackEventType(TrackEventType t) { this.trackEventType = t; }
    public String getCustomEventName() { return customEventName; }
    public void setCustomEventName(String name) { this.customEventName = name; }
    public JSONObject getTrackEventData() { return trackEventData; }
    public void setTrackEventData(JSONObject data) { this.trackEventData = data; }
    public long getTrackTime() { return trackTime; }
    public void setTrackTime(long t) { this.trackTime = t; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public JSONObject getPredefinedData() { return predefinedData; }
    public JSONObject getCustomData() { return customData; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    /** Source of the event; nothing in the app sets it, so 0 (type 2 for views and clicks). */
    public int getFrom() { return from; }

    public int getLogCount() { return predefinedData == null ? 0 : predefinedData.optInt("_log_count"); }

    public String getCheckId() { return predefinedData == null ? null : predefinedData.optString("_first_event_check_id", null); }

    public int getUserSetType() { return predefinedData == null ? 0 : predefinedData.optInt("_userset_type"); }

    public JSONObject getUserSetProperties() { return customData; }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("trackEventData", trackEventData);
            o.put("trackTime", trackTime);
            o.put("uuid", uuid);
        } catch (JSONException ignored) {
        }
        return o.toString();
    }
}
