/*
 * Carries a single like flag as the JSON body {"like":true} or {"like":false}. With the flag left
 * null, the body serializes as an empty object {}.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

public final class SnapshotsMessagesSnapshotLikeRequest extends com.google.api.client.json.GenericJson {
    @Key
    private Boolean like;

    public Boolean getLike() {
        return like;
    }

    public SnapshotsMessagesSnapshotLikeRequest setLike(Boolean like) {
        this.like = like;
        return this;
    }

    public SnapshotsMessagesSnapshotLikeRequest set(String fieldName, Object value) {
        return (SnapshotsMessagesSnapshotLikeRequest) super.set(fieldName, value);
    }

    public SnapshotsMessagesSnapshotLikeRequest clone() {
        return (SnapshotsMessagesSnapshotLikeRequest) super.clone();
    }
}
