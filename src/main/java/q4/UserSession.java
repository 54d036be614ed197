/*
 * Re-parses the stored login response on every call, so a new login takes effect at once.
 */
package q4;

import org.json.JSONObject;

import app.util.SpUtils;

/**
 * The signed-in session. The login screens keep the raw login response under "login_user_token";
 * its data.info.token is the bearer token of HTTP requests and of the websocket.
 */
public class UserSession {

    /** The token, or null when no one is signed in. */
    public static String getToken() {
        String response = SpUtils.getString("login_user_token");
        if (response == null || response.isEmpty()) return null;
        try {
            // Text that is not JSON, or has no data object, throws into the catch; a missing info
            // only yields null.
            JSONObject info = new JSONObject(response).getJSONObject("data").optJSONObject("info");
            return info == null ? null : info.optString("token", null);
        } catch (Exception e) {
            return null;
        }
    }
}
