/*
 * Holds SDK settings copied from a Builder: the caller assigns the builder's public fields,
 * build() hands the builder to the constructor, and each value is copied through a static getter
 * or a direct field read. Tracking, TLS, reporter type, extra properties and the auto-track event
 * list are final; the debug, auto-track and extra-info settings can change later through setters,
 * while the privacy flags, disabled and userId are only set by writing the fields. Several
 * accessors are aliases that read the same field.
 */
package app.context;

import com.reyun.solar.engine.autotrack.AutoTrackEventType;
import com.reyun.solar.engine.config.RemoteConfig;
import com.reyun.solar.engine.reporter.ReporterType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

/**
 * 配置类
 */
public final class SdkConfig {
    /**
     * Same map instance as the builder's, not a copy, so later writes through the builder show up
     * here; getQueueConfig returns it too.
     */
    public final Map<String, Object> extraProperties;
    /**
     * 是否追踪
     */
    public final boolean trackingEnabled;
    /**
     * ssl trustManager
     */
    public final X509TrustManager trustManager;
    /**
     * hostnameVerifier
     */
    public final HostnameVerifier hostnameVerifier;
    /**
     * 上报类型
     */
    public final ReporterType reporterType;
    /**
     * 是否开启自动采集
     */
    public boolean autoTrackEnabled;
    /**
     * 是否开启加密
     */
    public boolean encryptionEnabled = false;

    /**
     * 自动采集事件类型
     */
    public final List<AutoTrackEventType> autoTrackEvents;
    /**
     * 是否为调试模式
     */
    public boolean debugEnabled = false;

    /**
     * 是否为沙盒模式
     */
    public boolean sandboxEnabled = false;

    /**
     * 实时上报
     */
    public boolean realtimeEnabled = false;

    /**
     * Tri-state: null means the builder left it unset, as does customCollect below.
     */
    public Boolean remoteDebug = null;

    public Boolean customCollect = null;

    /**
     * Not taken from the builder; only set through setExtraInfo.
     */
    public JsonCallback extraInfo;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Copied from builder.appKey, so null unless setAppKey or a direct field write gave a value.
     */
    public String appKey;

    /**
     * Static getters and direct field reads give the same result here; autoTrackEvents stays null
     * unless the builder's list was assigned.
     */
    public SdkConfig(Builder builder) {
        this.extraProperties = Builder.getExtraProperties(builder);
        this.trackingEnabled = Builder.getTrackingEnabled(builder);
        this.trustManager = Builder.getTrustManager(builder);
        this.hostnameVerifier = Builder.getHostnameVerifier(builder);
        this.reporterType = Builder.getReporterType(builder);
        this.autoTrackEnabled = Builder.getAutoTrackEnabled(builder);
        this.encryptionEnabled = Builder.getEncryptionEnabled(builder);
        this.autoTrackEvents = Builder.getAutoTrackEvents(builder);
        this.debugEnabled = Builder.getDebugEnabled(builder);
        this.sandboxEnabled = builder.sandboxEnabled;
        this.realtimeEnabled = builder.realtimeEnabled;
        this.remoteDebug = Builder.getRemoteDebug(builder);
        this.customCollect = Builder.getCustomCollect(builder);
        this.appKey = builder.appKey;
    }

    public ReporterType getReporterType() {
        return reporterType;
    }

    public Boolean getRemoteDebug() {
        return remoteDebug;
    }

    public Map<String, Object> getExtraProperties() {
        return extraProperties;
    }

    public JsonCallback getExtraInfo() {
        return extraInfo;
    }

    public Boolean getCustomCollect() {
        return customCollect;
    }

    public List<AutoTrackEventType> getAutoTrackEvents() {
        return autoTrackEvents;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public boolean isRealtimeEnabled() {
        return realtimeEnabled;
    }

    /**
     * Returns null in every case, so callers get no remote config from this class.
     */
    public RemoteConfig getRemoteConfig() {
        return null;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setExtraInfo(JsonCallback extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isSandboxEnabled() {
        return sandboxEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Privacy switches: any one set keeps gaid, android_id and oaid out of the payloads. The
     * callers name them in several ways; each name reads one of these three.
     */
    public boolean oaidLimited = false;
    /**
     * Read by isGaidLimited, isOptedOut, isAdTrackingLimited and isLimitAdTracking.
     */
    public boolean gaidLimited = false;
    /**
     * Read by isAndroidIdLimited, isBlocked, isAndroidIdBlocked and getUuid; getUuid returns this
     * flag, not an id.
     */
    public boolean androidIdLimited = false;

    /** SDK switched off by the app: record logs are neither stored nor sent. */
    public boolean disabled = false;

    /** Account id handed to the install-referrer provider. */
    public String userId;

    public boolean isOaidLimited() {
        return oaidLimited;
    }

    public boolean isGaidLimited() {
        return gaidLimited;
    }

    public boolean isAndroidIdLimited() {
        return androidIdLimited;
    }

    public boolean isOptedOut() {
        return gaidLimited;
    }

    public boolean isAdTrackingLimited() {
        return gaidLimited;
    }

    public boolean isLimitAdTracking() {
        return gaidLimited;
    }

    public boolean isBlocked() {
        return androidIdLimited;
    }

    public boolean isAndroidIdBlocked() {
        return androidIdLimited;
    }

    public boolean getUuid() {
        return androidIdLimited;
    }

    /** Debug mode: events are sent one by one at once instead of being stored. */
    public boolean isEnabled() {
        return debugEnabled;
    }

    /**
     * Same flag as isEnabled and isDebugEnabled.
     */
    public boolean isDebug() {
        return debugEnabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getQueueConfig() {
        return extraProperties;
    }

    /**
     * Most fields have no setter and are assigned directly before build(); every SdkConfig built
     * from one builder shares its extraProperties map.
     */
    public static final class Builder {
        public String appKey;
        public boolean encryptionEnabled = false;
        public boolean debugEnabled = false;
        public boolean realtimeEnabled = false;
        public boolean sandboxEnabled = false;
        public Boolean remoteDebug = null;
        public Boolean customCollect = null;

        public final Map<String, Object> extraProperties;
        /**
         * 是否追踪
         */
        public boolean trackingEnabled = false;
        /**
         * ssl trustManager
         */
        public X509TrustManager trustManager;
        /**
         * hostnameVerifier
         */
        public HostnameVerifier hostnameVerifier;
        /**
         * 上报类型
         */
        public ReporterType reporterType;

        /**
         * 是否开启自动采集
         */
        public boolean autoTrackEnabled = false;
        /**
         * 自动采集事件类型
         */
        public List<AutoTrackEventType> autoTrackEvents;

        /**
         * Starts with an empty extraProperties map and REPORTER_TYPE_DEFAULT, so reporterType is
         * non-null unless overwritten.
         */
        public Builder() {
            this.extraProperties = new HashMap<>();
            this.reporterType = ReporterType.REPORTER_TYPE_DEFAULT;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }


        /**
         * Each call makes a new SdkConfig from the builder's current field values.
         */
        public SdkConfig build() {
            return new SdkConfig(this);
        }


        /**
         * @param builder 实例
         * @return 是否开启加密
         */
        public static boolean getEncryptionEnabled(Builder builder) {

            return builder.encryptionEnabled;
        }

        /**
         * @param builder 实例
         * @return 扩展字段
         */
        public static Map getExtraProperties(Builder builder) {
            return builder.extraProperties;
        }

        /**
         * @param builder 实例
         * @return hostnameVerifier
         */
        public static HostnameVerifier getHostnameVerifier(Builder builder) {
            return builder.hostnameVerifier;
        }

        /**
         * @param builder 实例
         * @return customCollect
         */
        public static Boolean getCustomCollect(Builder builder) {
            return builder.customCollect;
        }

        /**
         * @param builder 实例
         * @return 获取上报类型
         */
        public static ReporterType getReporterType(Builder builder) {
            return builder.reporterType;
        }

        /**
         * @param builder 实例
         * @return 是否开启追踪
         */
        public static boolean getTrackingEnabled(Builder builder) {
            return builder.trackingEnabled;
        }

        /**
         * @param builder 实例
         * @return ssl 证书验证
         */
        public static X509TrustManager getTrustManager(Builder builder) {
            return builder.trustManager;
        }

        /**
         * @param builder 实例
         * @return 是否自动追踪
         */
        public static boolean getAutoTrackEnabled(Builder builder) {
            return builder.autoTrackEnabled;
        }

        /**
         * @param builder 实例
         * @return 是否为调试模式
         */
        public static boolean getDebugEnabled(Builder builder) {
            return builder.debugEnabled;
        }

        /**
         * @param builder 实例
         * @return 是否为远程调试模式
         */
        public static Boolean getRemoteDebug(Builder builder) {
            return builder.remoteDebug;
        }

        /**
         * @param builder 实例
         * @return 自动采集事件类型
         */
        public static List getAutoTrackEvents(Builder builder) {
            return builder.autoTrackEvents;
        }
    }
}
