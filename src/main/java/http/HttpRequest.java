/*
 * Builder-style request: builder() returns a fresh instance and each setter returns this for
 * chaining. The defaults are a 60000 ms timeout, which HttpClient uses for both connect and read,
 * and an empty body.
 */
package http;

/**
 * One SDK upload: a JSON body POSTed to url, with a timeout in milliseconds.
 */
public class HttpRequest {
    public String url;
    public int timeoutMs = 60000;
    public String body = "";

    public static HttpRequest builder() {
        return new HttpRequest();
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest timeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public HttpRequest body(String body) {
        this.body = body;
        return this;
    }
}
