/*
 * An event that exposes its name and a JSON form of itself.
 */
package analytics;

import org.json.JSONObject;

public interface TrackableEvent {

  String getEventName();

  JSONObject toJson();
}
