/*
 * A functional interface, so a lambda can take the body as a string.
 */
package o4;

/** Gets the raw response body of a request. */
public interface SuccessCallback {
    void onSuccess(String result);
}
