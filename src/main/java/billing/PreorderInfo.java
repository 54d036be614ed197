package billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreorderInfo {

    // Only checks that both preorder timestamps are present; the values are not kept.
    public PreorderInfo(JSONObject json) throws JSONException {
        // getLong throws JSONException when either key is missing or not numeric, so construction
        // fails instead of producing a partial object.
        json.getLong("preorderReleaseTimeMillis");
        json.getLong("preorderPresaleEndTimeMillis");
    }
}
