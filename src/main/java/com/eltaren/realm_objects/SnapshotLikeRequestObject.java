/*
 * Holds a snapshot id, the Joda time of the last like and the like flag. Unlike
 * MediaLikeRequestObject, it has no method that decides when an update is due.
 */
package com.eltaren.realm_objects;

import org.joda.time.DateTime;

// Describe a snapshot like request
public class SnapshotLikeRequestObject {

    private static final String TAG = SnapshotLikeRequestObject.class.getName();

    private Long snapshotId;
    /**
     * Null until set, and nothing in this class reads it.
     */
    private DateTime lastLike;
    private boolean like;

    // Getters

    public Long getSnapshotId() {
        return snapshotId;
    }

    public DateTime getLastLike() {
        return lastLike;
    }

    public boolean getLike() {
        return like;
    }

    // Setters

    public void setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setLastLike(DateTime lastLike) {
        this.lastLike = lastLike;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

}
