package app.http;

import android.content.Context;

import java.util.Map;
import java.util.HashMap;
import java.util.WeakHashMap;

import app.network.callback.ErrorCallback;
import app.network.callback.SuccessCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpRequestBuilder {
    public String url = null;
    public SuccessCallback listener = null;
    public ErrorCallback handler = null;
    public HashMap<String, Object> params;
    public RequestBody requestBody = null;
    public boolean showLoading = true;
    public Context context = null;

    public HttpRequestBuilder() {

    }

    public final HttpRequestBuilder url(String url){
        this.url = url;
        return this;
    }

    public final HttpRequestBuilder addParam(String key, Object value){
        // Null values and the empty string are dropped; other values, including empty collections,
        // are kept.
        if (value != null && !value.equals("")){
            getParams().put(key, value);
        }
        return this;
    }

    /**
     * Copies entries into this builder's map; a null map is ignored.
     */
    public final HttpRequestBuilder addParams(WeakHashMap<String, Object> params){
        if (params != null){
            getParams().putAll(params);
        }
        return this;
    }

    /**
     * Setting any body makes post, put and delete send it instead of params.
     */
    public final HttpRequestBuilder setBody(RequestBody body){
        this.requestBody = body;
        return this;
    }

    /**
     * The string is sent as is with a form content type; nothing is encoded here.
     */
    public final HttpRequestBuilder setFormBody(String json) {
        MediaType mediaType = MediaType.Companion.get("application/x-www-form-urlencoded;charset=UTF-8");
        this.requestBody = RequestBody.Companion.create(json, mediaType);
        return this;
    }

    public final HttpRequestBuilder setTextBody(String body) {
        MediaType mediaType =
                MediaType.Companion.get("text/plain;charset=utf-8");
        this.requestBody = RequestBody.
                Companion.create(body, mediaType);
        return this;
    }

    public final HttpRequestBuilder error(ErrorCallback error){
        this.handler = error;
        return this;
    }

    public final HttpRequestBuilder success(SuccessCallback success){
        this.listener = success;
        return this;
    }

    public final HttpRequestBuilder setShowLoading(boolean showLoading){
        this.showLoading = showLoading;
        return this;
    }

    /**
     * The tag is passed as null and no setter assigns context. Params may still be null here, and
     * the manager then uses an empty map.
     */
    public final HttpRequestManager build(){
        return new HttpRequestManager(url,
                params,
                null,
                listener,
                handler,
                context,
                showLoading,
                requestBody);
    }

    /**
     * Creates the map on first use so addParam and addParams share one map.
     */
    public final Map<String, Object> getParams(){
        if (params == null){
            params = new HashMap<>();
        }
        return params;
    }

    // ---- the forms that the MVP models call ----

    /** Same as url(). */
    public final HttpRequestBuilder request(String url) {
        return url(url);
    }

    /** Adds one path segment to the url, e.g. "code/sms" and "123" give "code/sms/123". */
    public final HttpRequestBuilder appendPath(String segment) {
        this.url = url + "/" + segment;
        return this;
    }

    /** The string is the whole body, already form-encoded by the caller ("a=1&b=2"). */
    public final HttpRequestBuilder body(String body) {
        return setFormBody(body);
    }

    /** The string is the whole body, sent as plain text exactly as given. */
    public final HttpRequestBuilder setBody(String body) {
        return setTextBody(body);
    }

    /**
     * Marks a request the server answers without a signed-in user. The shared interceptor
     * (ConfigStore) still sends the same headers on every request.
     */
    public final HttpRequestBuilder setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
        return this;
    }

    public boolean needAuth = true;

    /** Whether a cached answer may be used; the client keeps no HTTP cache, so every request is fresh. */
    public final HttpRequestBuilder setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public boolean cacheEnabled = false;
}
