/*
 * Process-wide holder of a map from preset event type to JSON, built once when the nested holder
 * class is first loaded. getPresetEvent reads the map directly and returns null for a type with no
 * entry; the map starts empty.
 */
package app.context;

import com.reyun.solar.engine.infos.PresetEventType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PresetEventStore {
    public Map<PresetEventType, JSONObject> eventCache;

    public PresetEventStore() {
        this.eventCache = new HashMap<>();
    }

    public static final class InstanceHolder {
        public static final PresetEventStore instance = new PresetEventStore();

        public static PresetEventStore getInstance() {
            return instance;
        }
    }

    public static PresetEventStore getInstance() {
        return PresetEventStore.InstanceHolder.getInstance();
    }

    public JSONObject getPresetEvent(PresetEventType eventType) {
        return this.eventCache.get(eventType);
    }
}
