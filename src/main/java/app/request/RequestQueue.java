/*
 * Keeps the given map by reference in a final field; the field can't be reassigned, but the map's
 * contents can change.
 */
package app.request;

import java.util.Map;

/**
 * Request settings kept by SdkGlobal.init (the config's extra properties); nothing reads them yet.
 */
public class RequestQueue {
    public final Map<String, Object> config;

    public RequestQueue(Map<String, Object> config) {
        this.config = config;
    }
}
