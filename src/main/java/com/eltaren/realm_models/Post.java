/*
 * Realm-stored post, keyed by id, that holds a send time, a message, an owner and a mix of single
 * and list links to Media, User and Snapshot objects. Its kind is kept as the raw JSON "type"
 * string and is parsed into the Type enum on each getType call.
 */
package com.eltaren.realm_models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import java.util.Locale;

@SuppressWarnings("unused")
public class Post extends RealmObject {
    private static final String TAG = Post.class.getName();


    /**
     * typeRaw must name one of these constants, ignoring case, or getType throws.
     */
    public enum Type {
        ALBUM_CREATED, ALBUM_RELEASED, ALBUM_TITLE_EDITED, ALBUM_SCOPE_EDITED,
        GUESTS_INVITED, GUEST_JOINED, GUEST_KICKED, GUEST_LEFT, NEW_TOP_PICTURE, NEW_LIKES,
        MESSAGE_TEXT, MESSAGE_MEDIA, MESSAGE_CROP,
        NEW_MEDIAS_ARRIVED, TIME_SPAN, NEW_SNAPSHOT
    }


    /**
     * post_id is the primary key for stored posts.
     */
    @PrimaryKey
    private long post_id;
    private long sent_at;
    private String message;

    @SerializedName("type")
    private String typeRaw;
    @Ignore
    private transient Type type;

    /**
     * owner, media and snapshot are single links to other Realm objects, while users and medias
     * are RealmList links, so one post can reference many users and media items.
     */
    private User owner;
    private Media media;
    private RealmList<User> users;
    private RealmList<Media> medias;
    private Snapshot snapshot;


    public Post() {}


    public long getPost_id() {
        return post_id;
    }

    public long getSent_at() {
        return sent_at;
    }

    public User getOwner() {
        return owner;
    }

    public String getMessage() {
        return message;
    }

    public Media getMedia() {
        return media;
    }

    public RealmList<User> getUsers() {
        return users;
    }

    public RealmList<Media> getMedias() {
        return medias;
    }

    public Snapshot getSnapshot() {
        return snapshot;
    }

    public String getTypeRaw() {
        return typeRaw;
    }

    /**
     * Uppercases with Locale.ROOT, so "message_text" gives MESSAGE_TEXT. A null typeRaw throws
     * NullPointerException, and an unknown name throws IllegalArgumentException.
     */
    public Type getType() {
        return Type.valueOf(this.getTypeRaw().toUpperCase(Locale.ROOT));
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public void setSent_at(long sent_at) {
        this.sent_at = sent_at;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setUsers(RealmList<User> users) {
        this.users = users;
    }

    public void setMedias(RealmList<Media> medias) {
        this.medias = medias;
    }

    public void setSnapshot(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    public void setTypeRaw(String typeRaw) {
        this.typeRaw = typeRaw;
    }

    /**
     * Stores type.name() for getType to parse later; a null type throws NullPointerException.
     */
    public void setType(final Type type) {
        this.setTypeRaw(type.name());
    }
}
