/*
 * Same error shape as RequestCallback2, but success delivers a String-to-String map.
 */
package u4;

import java.util.Map;

/** Result of a request answered as a key/value map. */
public interface MapCallback {
    void onSuccess(Map<String, String> result);

    void onError(int code, String msg);
}
