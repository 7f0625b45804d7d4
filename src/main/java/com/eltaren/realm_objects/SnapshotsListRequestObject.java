package com.eltaren.realm_objects;

// Describe a snapshots list request
public class SnapshotsListRequestObject {

    private String cursor;

    // Getters

    public String getCursor() {
        return cursor;
    }

    // Setters

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
