/*
 * Callback pair receiving either a parsed JSON result or an integer status code.
 */
package app.context;

import org.json.JSONObject;

public interface JsonCallback {
    void onData(JSONObject data);

    void onError(int statusCode);
}
