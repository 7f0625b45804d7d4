/*
 * Pairs a media id with an upload URL string, both exposed through plain accessors.
 */
package com.eltaren.realm_objects;

// Describe a media upload response
public class MediaUploadResponseObject {

    private long mediaId;
    /**
     * Kept as a String, with no URL parsing or checking here.
     */
    private String uploadUrl;

    // Getters

    public long getMediaId() {
        return mediaId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    // Setters

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

}
