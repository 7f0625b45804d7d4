/*
 * Reports a removal by album and media id, with a report URL string and a removed flag, all passed
 * through plain accessors.
 */
package com.eltaren.realm_objects;

// Describe a media remove response
public class MediaRemoveResponseObject {

    private long albumId;
    private long mediaId;
    private String reportUrl;
    /**
     * Unlike the id fields, this is a boxed Boolean that stays null when absent, so callers can
     * tell a missing value from false.
     */
    private Boolean removed;

    // Getters

    public long getAlbumId() {
        return albumId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public Boolean getRemoved() {
        return removed;
    }

    // Setters

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setRemoved(Boolean removed) {
        this.removed = removed;
    }

}
