/*
 * Immutable holder of a response body's text, read through getContent.
 */
package http;

public class HttpResponseBody {
    public final String content;

    public HttpResponseBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
