/*
 * Holds one request description and sends it through the shared ApiService. The verb methods
 * choose an HttpMethod from whether a raw body is set. request() maps that method onto the
 * matching ApiService call and runs it on the IO scheduler. Results are delivered on the Android
 * main thread to a RequestCallback built from the callbacks, the loading flag and the url.
 */
package app.http;

import android.content.Context;

import com.alsavik.app.internet.net.HttpMethod;

import app.network.callback.ErrorCallback;
import app.network.callback.RequestCallback;
import app.network.callback.RequestTag;
import app.network.callback.SuccessCallback;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class HttpRequestManager {
    public final String url;
    public final HashMap<String, Object> params;
    public final SuccessCallback listener;
    public final ErrorCallback handler;
    public RequestBody requestBody;
    public final Context context;
    public final boolean showLoading;

    public HttpRequestManager(String url,
                       HashMap<String, Object> params,
                       RequestTag tag,
                       SuccessCallback listener,
                       ErrorCallback handler,
                       Context context,
                       boolean showLoading,
                       RequestBody requestBody) {
        this.url = url;
        // Null params become an empty map, so request() and execute() can use the map without null
        // checks.
        this.params = params == null ? new HashMap<>() : params;
        this.listener = listener;
        this.handler = handler;
        this.requestBody = requestBody;
        this.context = context;
        this.showLoading = showLoading;
    }

    public static HttpRequestBuilder getInstance() {
        return new HttpRequestBuilder();
    }

    /**
     * A method other than the seven handled below leaves observable null, so nothing is sent.
     */
    public final void request(HttpMethod method) {
        final ApiService service = HttpClient.getService();
        Observable<String> observable = null;
        switch (method) {
            case GET:
                observable = service.get(url, params);
                break;
            case POST:
                observable = service.postForm(url, params);
                break;
            case POST_RAW:
                observable = service.post(url, requestBody);
                break;
            case PUT:
                observable = service.putForm(url, params);
                break;
            case PUT_RAW:
                observable = service.putRaw(url, requestBody);
                break;
            case DELETE:
                observable = service.delete(url, params);
                break;
            case DELETE_RAW:
                observable = service.deleteRaw(url, requestBody);
                break;
            default:
                break;
        }
        if (observable != null) {
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new RequestCallback(listener, handler, showLoading, url));

        }
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    public final void post() {
        // A set body wins over params: the raw variant sends only the body, and any params are not
        // sent.
        if (requestBody == null) {
            request(HttpMethod.POST);
        } else {
            request(HttpMethod.POST_RAW);
        }
    }

    public final void put() {
        if (requestBody == null) {
            request(HttpMethod.PUT);
        } else {
            request(HttpMethod.PUT_RAW);
        }
    }

    public final void delete() {
        if (requestBody == null) {
            request(HttpMethod.DELETE);
        } else {
            request(HttpMethod.DELETE_RAW);
        }
    }

    /**
     * Sends what the request carries: a POST of the body or of the params as a form, or a GET when
     * it carries neither.
     */
    public final void execute() {
        // With no body and empty params this sends a GET; params such as {"page": 1} without a
        // body give a form POST; any body gives POST_RAW.
        if (requestBody == null && params.isEmpty()) {
            get();
        } else {
            post();
        }
    }

    /** Sends the request as a GET with the params in the query. */
    public final void executeAsync() {
        get();
    }
}
