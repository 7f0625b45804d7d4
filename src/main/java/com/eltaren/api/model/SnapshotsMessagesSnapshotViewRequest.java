/*
 * Carries a single flag as a JSON body. The field firstTime maps to the key first_time, and a null
 * flag leaves the key out, giving {}.
 */
package com.eltaren.api.model;

import com.google.api.client.util.Key;

public final class SnapshotsMessagesSnapshotViewRequest extends com.google.api.client.json.GenericJson {
    @Key("first_time")
    private Boolean firstTime;

    public Boolean getFirstTime() {
        return firstTime;
    }

    public SnapshotsMessagesSnapshotViewRequest setFirstTime(Boolean firstTime) {
        this.firstTime = firstTime;
        return this;
    }

    public SnapshotsMessagesSnapshotViewRequest set(String fieldName, Object value) {
        return (SnapshotsMessagesSnapshotViewRequest) super.set(fieldName, value);
    }

    public SnapshotsMessagesSnapshotViewRequest clone() {
        return (SnapshotsMessagesSnapshotViewRequest) super.clone();
    }
}
