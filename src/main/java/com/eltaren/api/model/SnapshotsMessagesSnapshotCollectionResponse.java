/*
 * Holds a list of snapshots together with a next_cursor string, as parsed from JSON by
 * GenericJson. Each element of snapshots becomes a SnapshotsMessagesSnapshotResponse.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class SnapshotsMessagesSnapshotCollectionResponse extends com.google.api.client.json.GenericJson {
    static {
        // Runs once when the class is initialised. Data.nullOf creates and caches the library's
        // placeholder standing for a JSON null of the element type, which also keeps that class
        // referenced from here.
        Data.nullOf(SnapshotsMessagesSnapshotResponse.class);
    }

    @Key("next_cursor")
    private String nextCursor;

    @Key
    private List<SnapshotsMessagesSnapshotResponse> snapshots;

    public String getNextCursor() {
        return nextCursor;
    }

    public SnapshotsMessagesSnapshotCollectionResponse setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
        return this;
    }

    /**
     * Returns the list held by this object itself, so edits to it change what is later serialized.
     */
    public List<SnapshotsMessagesSnapshotResponse> getSnapshots() {
        return snapshots;
    }

    public SnapshotsMessagesSnapshotCollectionResponse setSnapshots(List<SnapshotsMessagesSnapshotResponse> snapshots) {
        this.snapshots = snapshots;
        return this;
    }

    public SnapshotsMessagesSnapshotCollectionResponse set(String fieldName, Object value) {
        return (SnapshotsMessagesSnapshotCollectionResponse) super.set(fieldName, value);
    }

    public SnapshotsMessagesSnapshotCollectionResponse clone() {
        return (SnapshotsMessagesSnapshotCollectionResponse) super.clone();
    }
}
