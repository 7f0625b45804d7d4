/*
 * Holds the popup part of a notification, bound to JSON by GenericJson. Snake_case keys such as
 * action_title and banner_url map onto camelCase fields, action_type travels as a quoted number,
 * and expires_at is read into a DateTime. It is reached through the popup field of
 * NotificationsMessagesNotificationResponse, and setters return this for chaining.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class NotificationsMessagesPopupResponse extends com.google.api.client.json.GenericJson {
    @Key("action_title")
    private String actionTitle;

    @JsonString
    @Key("action_type")
    private Long actionType;

    @Key("action_url")
    private String actionUrl;

    @Key("banner_url")
    private String bannerUrl;

    /**
     * DateTime parses and writes this as an RFC 3339 date-time string. When the key is absent, the
     * field stays null.
     */
    @Key("expires_at")
    private DateTime expiresAt;

    /**
     * Kept as a raw string; nothing in this class parses or escapes the markup.
     */
    @Key
    private String html;

    @Key
    private String style;

    public String getActionTitle() {
        return actionTitle;
    }

    public NotificationsMessagesPopupResponse setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
        return this;
    }

    public Long getActionType() {
        return actionType;
    }

    public NotificationsMessagesPopupResponse setActionType(Long actionType) {
        this.actionType = actionType;
        return this;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public NotificationsMessagesPopupResponse setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public NotificationsMessagesPopupResponse setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        return this;
    }

    public DateTime getExpiresAt() {
        return expiresAt;
    }

    public NotificationsMessagesPopupResponse setExpiresAt(DateTime expiresAt) {
        this.expiresAt = expiresAt;
        return this;
    }

    public String getHtml() {
        return html;
    }

    public NotificationsMessagesPopupResponse setHtml(String html) {
        this.html = html;
        return this;
    }

    public String getStyle() {
        return style;
    }

    public NotificationsMessagesPopupResponse setStyle(String style) {
        this.style = style;
        return this;
    }

    /**
     * Follows the same key-name rule as the other models: "expires_at" reaches the field, while
     * "expiresAt" becomes an unknown key.
     */
    public NotificationsMessagesPopupResponse set(String fieldName, Object value) {
        return (NotificationsMessagesPopupResponse) super.set(fieldName, value);
    }

    public NotificationsMessagesPopupResponse clone() {
        return (NotificationsMessagesPopupResponse) super.clone();
    }
}
