/*
 * Returns a page of Snapshot records with a cursor string. Unlike the post and media list
 * responses, it carries no album id.
 */
package com.eltaren.realm_objects;

import com.eltaren.realm_models.Snapshot;

import java.util.List;

// Describe a snapshot response list
public class SnapshotsListResponseObject {

    private String cursor; // next frame
    /**
     * Stored and returned by reference, and null if never set.
     */
    private List<Snapshot> snapshots;

    // Getters

    public String getCursor() {
        return cursor;
    }

    public List<Snapshot> getSnapshots() {
        return snapshots;
    }

    // Setters

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setSnapshots(List<Snapshot> snapshots) {
        this.snapshots = snapshots;
    }

}
