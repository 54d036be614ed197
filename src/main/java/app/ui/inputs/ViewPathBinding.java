/*
 * Builds a named binding from one JSON object. The binding holds an optional value, a list of
 * PathComponent entries and a path type. Only "name" is required: a missing "value" becomes an
 * empty string, a missing "path" an empty list, and a missing "path_type" "absolute".
 */
package app.ui.inputs;

import com.facebook.appevents.codeless.internal.PathComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewPathBinding {
    public final String name;
    public final List<PathComponent> path;
    public final String value;
    public final String pathType;


    public ViewPathBinding(JSONObject root) throws JSONException {
        name = root.getString("name");
        value = root.optString("value");

        List<PathComponent> components = new ArrayList<PathComponent>();
        JSONArray path = root.optJSONArray("path");
        if (path != null) {
            for (int i = 0; i < path.length(); i++) {
                // Each path element must be a JSON object, or JSONException leaves the
                // constructor.
                components.add(new PathComponent(path.getJSONObject(i)));
            }
        }

        this.path = components;
        this.pathType = root.optString("path_type", "absolute");
    }

}
