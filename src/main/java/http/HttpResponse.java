/*
 * Wraps the body string in HttpResponseBody and leaves body null when there was none.
 * getErrorMessage and describe build the same text, such as "http request failed, code 500", or
 * for a failed post "http request failed, code -1: " followed by the exception text. A null
 * response gets its own message.
 */
package http;

/**
 * The answer to an HttpRequest: HTTP status code and body, or the error that stopped it (code -1).
 */
public class HttpResponse {
    public final int code;
    public final HttpResponseBody body;
    public final String error;

    public HttpResponse(int code, String body, String error) {
        this.code = code;
        this.body = body == null ? null : new HttpResponseBody(body);
        this.error = error;
    }

    public HttpResponseBody getBody() {
        return body;
    }

    public static String getErrorMessage(HttpResponse response) {
        if (response == null) {
            return "http response is null";
        }
        return "http request failed, code " + response.code + (response.error == null ? "" : ": " + response.error);
    }

    public static String describe(HttpResponse response) {
        return getErrorMessage(response);
    }
}
