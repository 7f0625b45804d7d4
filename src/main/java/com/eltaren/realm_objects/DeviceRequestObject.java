/*
 * A plain mutable holder of seven device strings, each field read by one getter and written by one
 * setter, with no checks, defaults or conversions; every field is null until its setter runs, and
 * nothing here ties one field to another.
 */
package com.eltaren.realm_objects;

// Describe the device sent to the server
public class DeviceRequestObject {

    /**
     * Every value, the version, type, language and time zone included, is kept as a String, so its
     * format is whatever the caller set.
     */
    private String deviceId;
    private String adId;
    private String appVersion;
    private String deviceToken;
    private String deviceType;
    private String language;
    private String timezone;

    // Getters

    public String getDeviceId() {
        return deviceId;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public String getTimezone() {
        return timezone;
    }

    // Setters

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
