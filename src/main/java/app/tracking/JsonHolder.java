/*
 * Holds one public, mutable JSONObject that stays null until a caller assigns it.
 */
package app.tracking;

import org.json.JSONObject;

public class JsonHolder {
    public JSONObject json;       // 扩展JSON数据存储

    public JSONObject getJson() {
        return json;
    }
}
