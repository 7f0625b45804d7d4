/*
 * Records a view of a snapshot by its id and whether it is the first view.
 */
package com.eltaren.realm_objects;

// Describe a snapshot view request
public class SnapshotViewRequestObject {

    private static final String TAG = SnapshotViewRequestObject.class.getName();

    /**
     * Boxed, so it can be null, while firstTime defaults to false.
     */
    private Long snapshotId;
    private boolean firstTime;

    // Getters

    public Long getSnapshotId() {
        return snapshotId;
    }

    public boolean getFirstTime() {
        return firstTime;
    }

    // Setters

    public void setSnapshotId(Long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

}
