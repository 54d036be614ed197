/*
 * Runs each upload on a cached thread pool owned by the one shared instance. execute and send
 * submit a task that POSTs the request body and then calls back on that pool thread. post opens an
 * HttpURLConnection, writes the body as UTF-8 JSON, reads the success or error stream, and always
 * disconnects. Any exception becomes an HttpResponse with code -1 and the exception text, so
 * onFailure also receives network errors.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's uploads off the caller's thread: POST of a JSON body, callback on the worker
 * thread.
 */
public final class HttpClient {
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static final class InstanceHolder {
        /**
         * Holder idiom: the instance is created when the holder class is first initialised, on the
         * first getInstance call, and class initialisation runs only once.
         */
        public static final HttpClient instance = new HttpClient();
    }

    public static HttpClient getInstance() {
        return InstanceHolder.instance;
    }

    public void execute(final HttpRequest request, final HttpCallback callback) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = post(request);
                // Only codes 200 to 299 go to onResponse; every other code, including the -1 from
                // a failed post, goes to onFailure.
                if (response.code >= 200 && response.code < 300) {
                    callback.onResponse(request, response);
                } else {
                    callback.onFailure(request, response);
                }
            }
        });
    }

    public void send(HttpRequest request, HttpCallback callback) {
        execute(request, callback);
    }

    public static HttpResponse post(HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(request.timeoutMs);
            connection.setReadTimeout(request.timeoutMs);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = request.body.getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            // Below 400 the normal stream is read. From 400 up getInputStream throws, so the error
            // stream is read instead; it can be null, which read turns into a null body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResponse(code, read(in), null);
        } catch (Exception e) {
            return new HttpResponse(-1, null, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4 KB chunks into memory and decodes the whole body as UTF-8 only at the end,
            // so a multi-byte character split across two chunks still decodes whole.
            for (int n; (n = input.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
