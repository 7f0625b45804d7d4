package com.eltaren.api.model;

import com.google.a.a.h.n;
import com.google.a.a.h.v;

import java.util.List;

/**
 * One page of notifications with a cursor. Both fields start null, and nothing here ties a null
 * cursor to an empty list.
 */
public final class NotificationsMessagesNotificationCollectionResponse extends com.google.a.a.e.b_2 {

    /**
     * Stored as an opaque string; this class does not parse, trim or validate it.
     */
    @v(a = "next_cursor")
    private String nextCursor;

    @v
    private List<NotificationsMessagesNotificationResponse> notifications;

    static {
        // references the element class of the list above
        n.a(NotificationsMessagesNotificationResponse.class);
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
     * Stores the caller's list by reference. A null argument leaves the field null, not empty.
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
