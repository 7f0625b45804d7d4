/*
 * Builds the JSON body for a device update: seven string members, each bound by @Key to a
 * snake_case name, are filled through chained setters and then serialized by the Google HTTP
 * client's GenericJson. Fields left null are omitted from the written JSON, so a caller sends only
 * the members it sets. Names passed to set that match no @Key are still written, from the
 * inherited key map.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

/**
 * Device information to be updated
 */
public final class DevicesMessagesDeviceUpdateRequest extends com.google.api.client.json.GenericJson {

    /**
     * Plain string with no format check here; whatever the caller sets is sent as is.
     */
    @Key("ad_id")
    private String adId;

    @Key("app_version")
    private String appVersion;

    @Key("device_name")
    private String deviceName;

    @Key("device_token")
    private String deviceToken;

    /**
     * A free-form string, not an enum, so the accepted values are whatever the receiving side
     * allows.
     */
    @Key("device_type")
    private String deviceType;

    /**
     * Like timezone below, sent as raw text; this class does not validate or normalize it.
     */
    @Key
    private String language;

    @Key
    private String timezone;

    public String getAdId() {
        return adId;
    }

    public DevicesMessagesDeviceUpdateRequest setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public DevicesMessagesDeviceUpdateRequest setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DevicesMessagesDeviceUpdateRequest setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public DevicesMessagesDeviceUpdateRequest setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public DevicesMessagesDeviceUpdateRequest setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public DevicesMessagesDeviceUpdateRequest setLanguage(String language) {
        this.language = language;
        return this;
    }

    public String getTimezone() {
        return timezone;
    }

    public DevicesMessagesDeviceUpdateRequest setTimezone(String timezone) {
        this.timezone = timezone;
        return this;
    }

    /**
     * Narrows the inherited setter so chained calls keep this type; unknown names end up as extra
     * JSON members.
     */
    @Override
    public DevicesMessagesDeviceUpdateRequest set(String fieldName, Object value) {
        return (DevicesMessagesDeviceUpdateRequest) super.set(fieldName, value);
    }

    @Override
    public DevicesMessagesDeviceUpdateRequest clone() {
        return (DevicesMessagesDeviceUpdateRequest) super.clone();
    }

}
