/*
 * Callback with a success path and an error path; onFailure forwards to onError unless an
 * implementer overrides it.
 */
package u4;

/** Result of a model request: the raw response, or the error code and message. */
public interface RequestCallback2 {
    void onSuccess(String result);

    void onError(int code, String msg);

    default void onFailure(int code, String msg) {
        onError(code, msg);
    }
}
