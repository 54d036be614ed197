package com.alsavik.app.internet.app;

/**
 * Keys of the settings kept in {@link app.config.ConfigStore}.
 */
public enum ConfigKeys {
    /** Base URL of the app's server, ending in "/". */
    API_HOST,
    /** ArrayList of okhttp3.Interceptor added to every HTTP client. */
    INTERCEPTOR
}
