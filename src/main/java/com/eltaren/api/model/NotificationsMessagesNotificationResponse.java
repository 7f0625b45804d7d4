package com.eltaren.api.model;

import com.google.a.a.e.i;
import com.google.a.a.h.p;
import com.google.a.a.h.v;

/**
 * Setters return this so calls can be chained. Every field starts null and stays null until set,
 * so null means "not given" rather than a default.
 */
public final class NotificationsMessagesNotificationResponse extends com.google.a.a.e.b_2 {
    @v
    private AlbumsMessagesAlbumResponse album;

    /**
     * Count, ID and type are boxed Long, so a missing value reads as null. Unboxing that into a
     * long throws NullPointerException.
     */
    @i
    @v
    private Long count;

    @v(a = "icon_url")
    private String iconUrl;

    @v
    private String message;

    @i
    @v(a = "notification_id")
    private Long notificationId;

    @i
    @v(a = "notification_type")
    private Long notificationType;

    /**
     * Popup, album, snapshot, user and wall post are independent references. Nothing here requires
     * any of them or stops several being set together.
     */
    @v
    private NotificationsMessagesPopupResponse popup;

    /**
     * The p object passed in is stored by reference, not copied.
     */
    @v(a = "sent_at")
    private p sentAt;

    @v
    private SnapshotsMessagesSnapshotResponse snapshot;

    @v
    private String title;

    @v
    private UsersMessagesUserResponse user;

    @v
    private Boolean visible;

    @v(a = "wall_post")
    private WallsMessagesWallPostResponse wallPost;

    public AlbumsMessagesAlbumResponse getAlbum() {
        return album;
    }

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

    public p getSentAt() {
        return sentAt;
    }

    public NotificationsMessagesNotificationResponse setSentAt(p sentAt) {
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

    /**
     * Narrows the inherited set's return type so chained calls keep this class. The cast throws
     * ClassCastException if the superclass returns any other type.
     */
    public NotificationsMessagesNotificationResponse set(String fieldName, Object value) {
        return (NotificationsMessagesNotificationResponse) super.set(fieldName, value);
    }

    /**
     * Overridden only to return this type. What gets copied is decided by the superclass.
     */
    public NotificationsMessagesNotificationResponse clone() {
        return (NotificationsMessagesNotificationResponse) super.clone();
    }
}
