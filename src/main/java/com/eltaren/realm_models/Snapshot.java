/*
 * Realm-stored snapshot, keyed by id, that links an owner, a sender and a list of Media. It
 * records creation and posting times, a liked flag, like and view counts, and a first_time_done
 * flag. Unlike the string-backed enums in the other models, its type is a plain Integer field.
 */
package com.eltaren.realm_models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@SuppressWarnings({"unused", "NullableProblems"})
public class Snapshot extends RealmObject {
    private static final String TAG = Snapshot.class.getName();


    @PrimaryKey
    private long snapshot_id;
    private long created_at;
    private long posted_at;
    private User owner;
    private User sent_by;
    private RealmList<Media> medias;
    // This is a boxed Integer, so setType can store null and getType can return null.
    private Integer type;

    // These are primitives, so a new object starts with false and zero until it is set.
    private boolean liked;
    private int likes_count;
    private int views_count;
    private boolean first_time_done;


    // The type is set to 1 so that a new instance has a non-null type before setType is called.
    public Snapshot() {
        this.type = 1;
    }


    public long getSnapshot_id() {
        return snapshot_id;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getPosted_at() {
        return posted_at;
    }

    public User getOwner() {
        return owner;
    }

    public User getSent_by() {
        return sent_by;
    }

    public Integer getType() {
        return type;
    }

    public boolean getLiked() {
        return liked;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getViews_count() {
        return views_count;
    }

    // Reads the same first_time_done field that setFirst_time_done writes, even though the two
    // names differ in form.
    public boolean getFirstTimeDone() {
        return this.first_time_done;
    }

    public RealmList<Media> getMedias() {
        return medias;
    }

    public void setSnapshot_id(long snapshot_id) {
        this.snapshot_id = snapshot_id;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setPosted_at(long posted_at) {
        this.posted_at = posted_at;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setSent_by(User sent_by) {
        this.sent_by = sent_by;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setViews_count(int views_count) {
        this.views_count = views_count;
    }

    public void setFirst_time_done(boolean first_time_done) {
        this.first_time_done = first_time_done;
    }

    public void setMedias(RealmList<Media> medias) {
        this.medias = medias;
    }
}
