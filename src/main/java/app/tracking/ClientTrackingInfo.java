/*
 * Extends the base tracking state with device and session details such as language, network type,
 * battery level, orientation, session start time and several device identifiers. Fields added here
 * are plain, not volatile like the inherited ones. Some accessors reuse other storage instead of
 * having fields of their own, and the UUID setter writes directly to SharedPrefsStore.
 */
package app.tracking;

import app.device.SharedPrefsStore;

public class ClientTrackingInfo extends BaseTrackingInfo {
    public String language;        // 当前语言
    public String model;           // 当前设备型号
    /**
     * Orientation, network type and battery level are stored exactly as given, and nothing here
     * checks their range.
     */
    public int orientation;
    public int networkType;
    public int batteryLevel;
    /**
     * Stored as a raw long, and the unit is whatever the caller of setSessionStartTime passes.
     */
    public long sessionStartTime;
    public String carrier;
    public String timezone;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    /**
     * This override and the other overrides here only call the superclass and add no behavior.
     */
    @Override
    public String getAppId() {
        return super.getAppId();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public String getUserId() {
        return super.getUserId();
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getModel() {
        return model;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public void setAppId(String appId) {
        super.setAppId(appId);
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }


    public int getNetworkType() {
        return networkType;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setCarrier(String carrier) {
        // Because getOaid returns carrier, setting the carrier also replaces the reported OAID,
        // and the reverse is true as well.
        this.carrier = carrier;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLanguage() {
        return language;
    }



    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
    }

    @Override
    public boolean isDebug() {
        return super.isDebug();
    }

    @Override
    public void setDebug(boolean debug) {
        super.setDebug(debug);
    }

    @Override
    public String getUuid() {
        return super.getUuid();
    }

    public void setModel(String model) {
        // This shares storage with getAmazonId, so writing the model changes the Amazon id too.
        this.model = model;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    // Device fields that SdkGlobal.getSessionState() callers read and write.
    public String androidId;
    public String userAgent;
    public String manufacturer;
    public String osVersion;
    public String deviceModel;
    public int latencyMs;
    /**
     * Stays false until setInstallReferrerSaved is called.
     */
    public boolean installReferrerSaved;

    /** The OAID is kept in carrier (AdIdCollector, OaidFetcher). */
    public String getOaid() {
        return carrier;
    }

    /** The Amazon id is kept in model (DeviceIdHelper.saveDeviceInfo). */
    public String getAmazonId() {
        return model;
    }

    public void setUuid(String uuid) {
        // Writes only to the store, and no field here holds the value; the base getUuid reads it
        // back through getCachedString.
        SharedPrefsStore.putString("UUID", uuid);
    }

    /** A refreshed install turns the session on, as RefreshInstallChecker reads it. */
    public void setRefreshInstall(boolean refreshInstall) {
        // This overwrites enabled, so passing false here also disables the tracking info.
        setEnabled(refreshInstall);
    }

    public void setLatencyMs(int latencyMs) {
        this.latencyMs = latencyMs;
    }

    public void setInstallReferrerSaved(boolean saved) {
        this.installReferrerSaved = saved;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
