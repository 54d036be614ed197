/*
 * Only onFailure must be implemented. onResponse forwards to onSuccess, which does nothing by
 * default, so an implementer overrides either of the two.
 */
package http;

/**
 * Result of an SDK upload. A 2xx answer comes to onResponse, which by default hands on to
 * onSuccess (the two names the reporters use); anything else comes to onFailure.
 */
public interface HttpCallback {
    void onFailure(HttpRequest request, HttpResponse response);

    default void onResponse(HttpRequest request, HttpResponse response) {
        onSuccess(request, response);
    }

    default void onSuccess(HttpRequest request, HttpResponse response) {
    }
}
