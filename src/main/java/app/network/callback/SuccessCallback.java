/*
 * Receives a successful request's response body as a string.
 */
package app.network.callback;

public interface SuccessCallback {
    void onSuccess(String result);
}
