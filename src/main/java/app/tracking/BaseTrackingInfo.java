/*
 * Holds the mutable identity and session settings of the tracking layer as public volatile fields
 * with plain getters and setters. Volatile makes each single read or write visible across threads,
 * but a series of setter calls is not applied as one unit, so a reader can see a mix of old and
 * new values. The distinct id and UUID getters fall back to values kept through SharedPrefsStore.
 */
package app.tracking;

import android.text.TextUtils;

import app.device.SharedPrefsStore;

public abstract class BaseTrackingInfo {

    public volatile String appId;        // 应用ID
    public volatile String channel;     // 渠道
    public volatile String secretKey;     // 密钥
    public volatile String version;     // 版本号
    public volatile String userId;      // 用户ID
    public volatile String deviceId;      // 设备ID
    public volatile String accountId;      // 账号ID
    public volatile String visitorId;      // 访客ID
    public volatile String distinctId;      // 唯一ID
    /**
     * Also returned by getDistinctIdType, so writing either one changes the other.
     */
    public volatile int sessionCount;  // 会话序号
    /**
     * Both flags stay false until a setter changes them.
     */
    public volatile boolean enabled = false; // 是否启用
    public volatile boolean debug = false; // 是否调试

    public String getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getDistinctId() {
        // A null or empty field falls back to the cached "distinct_id" entry, and a non-empty
        // field always wins; for example, a field of "a1" returns "a1" without touching the store.
        return TextUtils.isEmpty(distinctId) ? SharedPrefsStore.getCachedString("distinct_id", "") : distinctId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public String getVersion() {
        return version;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public String getUuid() {
        // No field backs this value, so each call reads the cached "UUID" entry.
        return SharedPrefsStore.getCachedString("UUID", "");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    /** DeviceUtil.storeDistinctId keeps the distinct-id type in sessionCount. */
    public int getDistinctIdType() {
        return sessionCount;
    }
}
