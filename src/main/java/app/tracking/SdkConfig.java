package app.tracking;

/**
 * Plain mutable config holder; nothing here validates or bounds the values.
 */
public final class SdkConfig {
    public String region;
    public int port;
    public String serverUrl;
    public String bundleId;

    public long startDelay;
    public long stopDelay;
    /**
     * Defaults to 30 unless set.
     */
    public int level = 30;

    public boolean enabled = false;
    public int priority;
    public int threadCount;
    public int batchLimit;
    public int sessionTimeout;

    public int maxQueue;
    public int maxFileSize;
    public int flushInterval;
    public int maxBatch;

    public long maxStorage;
    public int maxRetries;
    public int retryDelay;

    public int encryptMode;
    public int compressLevel;
    public int ttl;

    public int mode = 0;
    public int threshold;
    public int backoff;
    public int timeoutSec;
    public int counter = 0;
    /**
     * Starts at 1, so scaling by it leaves a value unchanged by default.
     */
    public int multiplier = 1;
    public long expiry;


    public long lastSync;
    public long cacheExpiry;

    public int queueSize;

    public int batchFlushInterval;

    // Remote switches the reporters read: tracking off, record-log upload on (non-zero), request
    // timeout in seconds, record-log retries, record-log store mode (0 send, 1 store) and OAID
    // timeout in seconds.
    public boolean disabled;
    public int logEnabled;
    public int timeoutSeconds;
    public int maxRetryCount;
    public int storeMode;
    public int oaidTimeoutSec;
}
