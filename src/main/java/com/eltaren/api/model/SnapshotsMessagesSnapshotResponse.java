/*
 * Holds one snapshot as read from JSON. Timestamps become DateTime values, ids and counters arrive
 * as quoted numbers, medias becomes a list of media objects, and owner and sent_by each become a
 * UsersMessagesUserResponse. It is the element type of SnapshotsMessagesSnapshotCollectionResponse
 * and the snapshot field of a notification response. GenericJson keeps keys with no matching field
 * as unknown entries.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class SnapshotsMessagesSnapshotResponse extends com.google.api.client.json.GenericJson {
    static {
        // Creates and caches the library's JSON-null placeholder for the media element type once,
        // at class initialisation.
        Data.nullOf(MediasMessagesMediaResponse.class);
    }

    @Key("created_at")
    private DateTime createdAt;

    /**
     * disposition and item_type hold numeric codes that this class does not interpret. Both use
     * the quoted-number encoding.
     */
    @JsonString
    @Key
    private Long disposition;

    @JsonString
    @Key("item_type")
    private Long itemType;

    /**
     * Null when the key is absent, which is distinct from false.
     */
    @Key
    private Boolean liked;

    @JsonString
    @Key("likes_count")
    private Long likesCount;

    @Key
    private List<MediasMessagesMediaResponse> medias;

    /**
     * owner and sent_by are separate nested user objects, and either may be null independently of
     * the other.
     */
    @Key
    private UsersMessagesUserResponse owner;

    @Key("posted_at")
    private DateTime postedAt;

    @Key("sent_by")
    private UsersMessagesUserResponse sentBy;

    /**
     * Quoted Long: a Long holds ids exactly up to 2^63-1, while a JSON number read as a double
     * would round past 2^53.
     */
    @JsonString
    @Key("snapshot_id")
    private Long snapshotId;

    @JsonString
    @Key("views_count")
    private Long viewsCount;

    public DateTime getCreatedAt() {
        return createdAt;
    }

    public SnapshotsMessagesSnapshotResponse setCreatedAt(DateTime createdAt) {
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
     * Returns the live list, whose elements the parser built as MediasMessagesMediaResponse
     * objects.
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

    public DateTime getPostedAt() {
        return postedAt;
    }

    public SnapshotsMessagesSnapshotResponse setPostedAt(DateTime postedAt) {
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
