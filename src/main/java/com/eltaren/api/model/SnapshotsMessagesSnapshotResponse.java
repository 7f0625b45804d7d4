package com.eltaren.api.model;

import com.google.a.a.e.i;
import com.google.a.a.h.n;
import com.google.a.a.h.p;
import com.google.a.a.h.v;

import java.util.List;

public final class SnapshotsMessagesSnapshotResponse extends com.google.a.a.e.b_2 {
    static {
        // Runs once at class initialization and names the element type of the medias list.
        n.a(MediasMessagesMediaResponse.class);
    }

    /**
     * createdAt and postedAt are separate fields. Nothing here orders them or requires both.
     */
    @v(a = "created_at")
    private p createdAt;

    /**
     * All counters and codes in this class are boxed Long and may be null. Tell null apart from 0
     * before doing arithmetic.
     */
    @i
    @v
    private Long disposition;

    @i
    @v(a = "item_type")
    private Long itemType;

    /**
     * liked is independent of likesCount, and setting one does not change the other.
     */
    @v
    private Boolean liked;

    @i
    @v(a = "likes_count")
    private Long likesCount;

    @v
    private List<MediasMessagesMediaResponse> medias;

    /**
     * owner and sentBy are separate optional references, and nothing here requires them to match
     * or differ.
     */
    @v
    private UsersMessagesUserResponse owner;

    @v(a = "posted_at")
    private p postedAt;

    @v(a = "sent_by")
    private UsersMessagesUserResponse sentBy;

    @i
    @v(a = "snapshot_id")
    private Long snapshotId;

    @i
    @v(a = "views_count")
    private Long viewsCount;

    public p getCreatedAt() {
        return createdAt;
    }

    public SnapshotsMessagesSnapshotResponse setCreatedAt(p createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Long getDisposition() {
        return disposition;
    }

    public SnapshotsMessagesSnapshotResponse setDisposition(Long disposition) {
        this.disposition = disposition;
        return this;
    }

    public Long getItemType() {
        return itemType;
    }

    public SnapshotsMessagesSnapshotResponse setItemType(Long itemType) {
        this.itemType = itemType;
        return this;
    }

    public Boolean getLiked() {
        return liked;
    }

    public SnapshotsMessagesSnapshotResponse setLiked(Boolean liked) {
        this.liked = liked;
        return this;
    }

    public Long getLikesCount() {
        return likesCount;
    }

    public SnapshotsMessagesSnapshotResponse setLikesCount(Long likesCount) {
        this.likesCount = likesCount;
        return this;
    }

    /**
     * Returns the stored list itself, so adding or removing entries changes this snapshot.
     */
    public List<MediasMessagesMediaResponse> getMedias() {
        return medias;
    }

    public SnapshotsMessagesSnapshotResponse setMedias(List<MediasMessagesMediaResponse> medias) {
        this.medias = medias;
        return this;
    }

    public UsersMessagesUserResponse getOwner() {
        return owner;
    }

    public SnapshotsMessagesSnapshotResponse setOwner(UsersMessagesUserResponse owner) {
        this.owner = owner;
        return this;
    }

    public p getPostedAt() {
        return postedAt;
    }

    public SnapshotsMessagesSnapshotResponse setPostedAt(p postedAt) {
        this.postedAt = postedAt;
        return this;
    }

    public UsersMessagesUserResponse getSentBy() {
        return sentBy;
    }

    public SnapshotsMessagesSnapshotResponse setSentBy(UsersMessagesUserResponse sentBy) {
        this.sentBy = sentBy;
        return this;
    }

    public Long getSnapshotId() {
        return snapshotId;
    }

    public SnapshotsMessagesSnapshotResponse setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
        return this;
    }

    public Long getViewsCount() {
        return viewsCount;
    }

    public SnapshotsMessagesSnapshotResponse setViewsCount(Long viewsCount) {
        this.viewsCount = viewsCount;
        return this;
    }

    public SnapshotsMessagesSnapshotResponse set(String fieldName, Object value) {
        return (SnapshotsMessagesSnapshotResponse) super.set(fieldName, value);
    }

    public SnapshotsMessagesSnapshotResponse clone() {
        return (SnapshotsMessagesSnapshotResponse) super.clone();
    }
}
