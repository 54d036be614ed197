/*
 * Builds each upload URL by appending a fixed path to a base URL read from a new UrlPrefix on
 * every call. generateId gives the events URL, getUrl the record-log URL, and getDebugUrl the
 * debug server's path. The paths have no leading slash, so the base must end with one.
 */
package event.report;

import solar.core.DebugApiPath;
import solar.core.UrlPrefix;

/**
 * The SDK's upload URLs, under the base URL of UrlPrefix (remote setting, else AppEnv.DEFAULT_URL).
 */
public final class IdGenerator {
    /** Batch of events (EventReporter). */
    public static final String EVENTS_PATH = "datareceiver/receive/v1/events";
    /** SDK record logs (RecordLogService). */
    public static final String RECORD_LOG_PATH = "datareceiver/receive/v1/recordLog";

    public static String generateId() {
        return new UrlPrefix().getServerUrl() + EVENTS_PATH;
    }

    public static String getUrl() {
        return new UrlPrefix().getServerUrl() + RECORD_LOG_PATH;
    }

    public static String getDebugUrl() {
        return new UrlPrefix().getDebugServerUrl() + DebugApiPath.debugApiPath;
    }
}
