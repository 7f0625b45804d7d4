/*
 * Parses the JSON reply to an upload request into a quoted media id read into a Long and an upload
 * link string; both are null when absent.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Upload information
 */
public final class MediasMessagesMediaUploadResponse extends com.google.api.client.json.GenericJson {

    /**
     * Arrives as a quoted string and is parsed into a Long, e.g. "42" becomes 42L.
     */
    @Key("media_id")
    @JsonString
    private Long mediaId;

    /**
     * Held as the raw string received; this class does no URL parsing or checking.
     */
    @Key("upload_url")
    private String uploadUrl;

    public Long getMediaId() {
        return mediaId;
    }

    public MediasMessagesMediaUploadResponse setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public MediasMessagesMediaUploadResponse setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }

    @Override
    public MediasMessagesMediaUploadResponse set(String fieldName, Object value) {
        return (MediasMessagesMediaUploadResponse) super.set(fieldName, value);
    }

    @Override
    public MediasMessagesMediaUploadResponse clone() {
        return (MediasMessagesMediaUploadResponse) super.clone();
    }

}
