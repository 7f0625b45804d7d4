/*
 * Holds one notification read from or written to JSON through the google-http-client GenericJson
 * mapping. Each @Key field binds to the JSON key named in its annotation, or to its own name when
 * none is given. GenericJson keeps any key with no matching field as an unknown entry. Related
 * content nests as other model objects (album, popup, snapshot, user and wall post), which the
 * parser builds from JSON objects. Every setter stores its argument and returns this, so calls can
 * be chained.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

public final class NotificationsMessagesNotificationResponse extends com.google.api.client.json.GenericJson {
    @Key
    private AlbumsMessagesAlbumResponse album;

    @JsonString
    @Key
    private Long count;

    @Key("icon_url")
    private String iconUrl;

    @Key
    private String message;

    /**
     * Uses the same quoted-number encoding as count. A Long keeps ids exact up to 2^63-1, while a
     * JSON number read as a double loses precision past 2^53.
     */
    @JsonString
    @Key("notification_id")
    private Long notificationId;

    /**
     * Also a quoted Long. Nothing in this class maps its values to kinds, so it is kept exactly as
     * received.
     */
    @JsonString
    @Key("notification_type")
    private Long notificationType;

    /**
     * Filled from a nested JSON object. A missing popup key leaves this null rather than holding
     * an empty popup.
     */
    @Key
    private NotificationsMessagesPopupResponse popup;

    /**
     * The DateTime object passed in is stored by reference, not copied.
     */
    @Key("sent_at")
    private DateTime sentAt;

    @Key
    private SnapshotsMessagesSnapshotResponse snapshot;

    @Key
    private String title;

    @Key
    private UsersMessagesUserResponse user;

    /**
     * Boxed so that three states survive a round trip: true, false, and null when the key was
     * absent.
     */
    @Key
    private Boolean visible;

    @Key("wall_post")
    private WallsMessagesWallPostResponse wallPost;

    public AlbumsMessagesAlbumResponse getAlbum() {
        return album;
    }

    /**
     * Stores the given instance itself, so later changes to that album object also show through
     * this notification.
     */
    public NotificationsMessagesNotificationResponse setAlbum(AlbumsMessagesAlbumResponse albumsMessagesAlbumResponse) {
        this.album = albumsMessagesAlbumResponse;
        return this;
    }

    public Long getCount() {
        return count;
    }

    public NotificationsMessagesNotificationResponse setCount(Long count) {
        this.count = count;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public NotificationsMessagesNotificationResponse setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public NotificationsMessagesNotificationResponse setMessage(String message) {
        this.message = message;
        return this;
    }

    public Long getNotificationId() {
        return notificationId;
    }

    public NotificationsMessagesNotificationResponse setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
        return this;
    }

    public Long getNotificationType() {
        return notificationType;
    }

    public NotificationsMessagesNotificationResponse setNotificationType(Long notificationType) {
        this.notificationType = notificationType;
        return this;
    }

    public NotificationsMessagesPopupResponse getPopup() {
        return popup;
    }

    public NotificationsMessagesNotificationResponse setPopup(NotificationsMessagesPopupResponse notificationsMessagesPopupResponse) {
        this.popup = notificationsMessagesPopupResponse;
        return this;
    }

    public DateTime getSentAt() {
        return sentAt;
    }

    public NotificationsMessagesNotificationResponse setSentAt(DateTime sentAt) {
        this.sentAt = sentAt;
        return this;
    }

    public SnapshotsMessagesSnapshotResponse getSnapshot() {
        return snapshot;
    }

    public NotificationsMessagesNotificationResponse setSnapshot(SnapshotsMessagesSnapshotResponse snapshotsMessagesSnapshotResponse) {
        this.snapshot = snapshotsMessagesSnapshotResponse;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NotificationsMessagesNotificationResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    public UsersMessagesUserResponse getUser() {
        return user;
    }

    public NotificationsMessagesNotificationResponse setUser(UsersMessagesUserResponse usersMessagesUserResponse) {
        this.user = usersMessagesUserResponse;
        return this;
    }

    public Boolean getVisible() {
        return visible;
    }

    public NotificationsMessagesNotificationResponse setVisible(Boolean visible) {
        this.visible = visible;
        return this;
    }

    public WallsMessagesWallPostResponse getWallPost() {
        return wallPost;
    }

    public NotificationsMessagesNotificationResponse setWallPost(WallsMessagesWallPostResponse wallsMessagesWallPostResponse) {
        this.wallPost = wallsMessagesWallPostResponse;
        return this;
    }

    public NotificationsMessagesNotificationResponse set(String fieldName, Object value) {
        return (NotificationsMessagesNotificationResponse) super.set(fieldName, value);
    }

    /**
     * The copy is made by GenericJson.clone; this override only narrows the return type so callers
     * need no cast.
     */
    public NotificationsMessagesNotificationResponse clone() {
        return (NotificationsMessagesNotificationResponse) super.clone();
    }
}
