/*
 * A functional interface with one abstract method, so callers may pass a lambda.
 */
package o4;

/** Gets the server code and message of a failed request. */
public interface ErrorCallback {
    void onError(int code, String msg);
}
