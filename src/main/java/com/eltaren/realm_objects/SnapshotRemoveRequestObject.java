/*
 * Names a snapshot to remove and whether it is being reported, through plain accessors.
 */
package com.eltaren.realm_objects;

// Describe a snapshot remove request
public class SnapshotRemoveRequestObject {

    private static final String TAG = SnapshotRemoveRequestObject.class.getName();

    private long snapshotId;
    /**
     * Defaults to false, so a plain remove needs no call to setReported.
     */
    private boolean reported;

    // Getters

    public long getSnapshotId() {
        return snapshotId;
    }

    public boolean getReported() {
        return reported;
    }

    // Setters

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

}
