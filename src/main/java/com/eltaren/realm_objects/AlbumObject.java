/*
 * Mutable holder for an album's id, title, scope, start time, duration, timezone name and muted
 * flag, with getters and setters that store and return values unchanged.
 */
package com.eltaren.realm_objects;

import com.google.api.client.util.DateTime;

// Describe an album
public class AlbumObject {

    private long albumId;
    private String title;
    private long scope;
    /**
     * Uses the Google API client DateTime, not the Joda DateTime used by the like request objects.
     */
    private DateTime startsAt;
    private long duration;
    private String timezone;
    /**
     * Boxed so it can be null when never set; unboxing a null from getMuted into a boolean throws
     * NullPointerException.
     */
    private Boolean muted;

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public long getScope() {
        return scope;
    }

    public DateTime getStartsAt() {
        return startsAt;
    }

    public long getDuration() {
        return duration;
    }

    public String getTimezone() {
        return timezone;
    }

    public Boolean getMuted() {
        return muted;
    }

    // Setters
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setScope(long scope) {
        this.scope = scope;
    }

    public void setStartsAt(DateTime startsAt) {
        this.startsAt = startsAt;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

}
