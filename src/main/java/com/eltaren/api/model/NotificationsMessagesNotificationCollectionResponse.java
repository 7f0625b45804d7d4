/*
 * Parses a page of notifications: a list of notification objects plus a next_cursor string, both
 * bound by @Key and filled by GenericJson reflection. The static block calls Data.nullOf on the
 * element class when this class loads, building and caching a null marker for it, so an element
 * type that cannot be instantiated fails then rather than during parsing.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class NotificationsMessagesNotificationCollectionResponse extends com.google.api.client.json.GenericJson {

    /**
     * Kept as the exact string received; null when the member is absent.
     */
    @Key("next_cursor")
    private String nextCursor;

    @Key
    private List<NotificationsMessagesNotificationResponse> notifications;

    static {
        // references the element class of the list above
        Data.nullOf(NotificationsMessagesNotificationResponse.class);
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public NotificationsMessagesNotificationCollectionResponse setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }

    public List<NotificationsMessagesNotificationResponse> getNotifications() {
        return notifications;
    }

    /**
     * Stores the given list reference without copying or checking it, so null and an empty list
     * remain different states.
     */
    public NotificationsMessagesNotificationCollectionResponse setNotifications(List<NotificationsMessagesNotificationResponse> notifications) {
        this.notifications = notifications;
        return this;
    }

    @Override
    public NotificationsMessagesNotificationCollectionResponse set(String fieldName, Object value) {
        return (NotificationsMessagesNotificationCollectionResponse) super.set(fieldName, value);
    }

    @Override
    public NotificationsMessagesNotificationCollectionResponse clone() {
        return (NotificationsMessagesNotificationCollectionResponse) super.clone();
    }

}
