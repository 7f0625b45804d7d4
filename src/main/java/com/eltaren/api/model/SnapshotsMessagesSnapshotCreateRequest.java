/*
 * Builds a JSON body carrying an album id, a list of media ids and a notify flag. Both kinds of id
 * go out as quoted numbers, and any field left null is omitted from the body.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

public final class SnapshotsMessagesSnapshotCreateRequest extends com.google.api.client.json.GenericJson {
    @JsonString
    @Key("album_id")
    private Long albumId;

    @JsonString
    @Key
    private List<Long> medias;

    /**
     * Boxed so that leaving it null drops notify from the body instead of sending false.
     */
    @Key
    private Boolean notify;

    public Long getAlbumId() {
        return albumId;
    }

    public SnapshotsMessagesSnapshotCreateRequest setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
    }

    public List<Long> getMedias() {
        return medias;
    }

    public SnapshotsMessagesSnapshotCreateRequest setMedias(List<Long> medias) {
        this.medias = medias;
        return this;
    }

    public Boolean getNotify() {
        return notify;
    }

    public SnapshotsMessagesSnapshotCreateRequest setNotify(Boolean notify) {
        this.notify = notify;
        return this;
    }

    public SnapshotsMessagesSnapshotCreateRequest set(String fieldName, Object value) {
        return (SnapshotsMessagesSnapshotCreateRequest) super.set(fieldName, value);
    }

    public SnapshotsMessagesSnapshotCreateRequest clone() {
        return (SnapshotsMessagesSnapshotCreateRequest) super.clone();
    }
}
