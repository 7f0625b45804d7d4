/*
 * Realm-stored notification, keyed by a numeric id, that Gson can fill from JSON. It carries
 * display text, a send time, a count, opened and visible flags, and optional links to a User,
 * Album, Post, Popup and Snapshot. The kind is kept as the raw JSON "type" string and is turned
 * into the Type enum only when getType is called.
 */
package com.eltaren.realm_models;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings({"unused", "NullableProblems"})
public class Notification extends RealmObject {
    private static final String TAG = Notification.class.getName();


    // getType only succeeds if typeRaw matches one of these names, ignoring case.
    public enum Type {
        NEWS, FRIEND_JOINED, FRIEND_ADDED_BACK, FRIEND_PICTURE,
        NEW_SNAPSHOT
    }


    // notification_id is the primary key, so each id identifies one stored notification.
    @PrimaryKey
    private long notification_id;
    private String title;
    private String icon_url;
    private long sent_at;
    private String message;
    private int count;
    private boolean opened;
    private boolean visible;

    @SerializedName("type")
    private String typeRaw;
    // This field is excluded from Realm by @Ignore and from Gson by transient; getType reads
    // typeRaw instead.
    @Ignore
    private transient Type type;

    // These fields are links to other Realm objects rather than copies of them, and each one can
    // be null when a notification has no such target.
    private User user;
    private Album album;
    private Post post;
    private Popup popup;
    private Snapshot snapshot;


    public Notification() {}


    public long getNotification_id() {
        return notification_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public long getSent_at() {
        return sent_at;
    }

    public String getMessage() {
        return message;
    }

    public int getCount() {
        return count;
    }

    public boolean getOpened() {
        return opened;
    }

    public boolean getVisible() {
        return visible;
    }

    public User getUser() {
        return user;
    }

    public Album getAlbum() {
        return album;
    }

    public Post getPost() {
        return post;
    }

    public Popup getPopup() {
        return popup;
    }

    public Snapshot getSnapshot() {
        return snapshot;
    }

    public String getTypeRaw() {
        return typeRaw;
    }

    // Uppercases with Locale.ROOT, so "friend_joined" gives FRIEND_JOINED. A null typeRaw throws
    // NullPointerException, and an unknown name throws IllegalArgumentException.
    public Type getType() {
        return Type.valueOf(this.getTypeRaw().toUpperCase(Locale.ROOT));
    }

    public void setNotification_id(long notification_id) {
        this.notification_id = notification_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setSent_at(long sent_at) {
        this.sent_at = sent_at;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public void setSnapshot(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setTypeRaw(String typeRaw) {
        this.typeRaw = typeRaw;
    }

    // Stores type.name(), the exact form that getType parses back; a null argument throws
    // NullPointerException.
    public void setType(final Type type) {
        this.setTypeRaw(type.name());
    }
}
