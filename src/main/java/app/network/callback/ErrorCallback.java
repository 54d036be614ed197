/*
 * Receives a failed request's numeric code and its message text.
 */
package app.network.callback;

public interface ErrorCallback {
    void onError(int code, String msg);
}
