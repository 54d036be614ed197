/*
 * Carries device attributes such as brand, hardware, OS, screen size, latitude and model,
 * alongside the JSON object inherited from JsonHolder. Only height, hardware and latitude have
 * setters, so the other values are written through the public fields directly.
 */
package app.tracking;

public class DeviceInfo extends JsonHolder {
    public String serial;          // 设备唯一标识
    public String brand;           // 设备品牌
    public String manufacturer;    // 制造商
    public String hardware;        // 硬件特征
    public String osName;         // 操作系统名称
    public String osVersion;      // 操作系统版本
    public int width;              // 屏幕宽度
    public int height;             // 屏幕高度
    /**
     * Defaults to 0.0 when never set, which a reader cannot tell apart from a real zero latitude.
     */
    public double latitude;            // 纬度

    public String getBrand() {
        return brand;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public int getHeight() {
        return height;
    }

    public String getHardware() {
        return hardware;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOsName() {
        return osName;
    }

    public int getWidth() {
        return width;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getSerial() {
        return serial;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String model;

    public String getModel() {
        return model;
    }

    /** The extra JSON that the holder carries. */
    public org.json.JSONObject getExtra() {
        // Returns the same object as the inherited json field, so changes made through either are
        // shared, and it is null until json is assigned.
        return getJson();
    }
}
