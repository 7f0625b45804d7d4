package com.eltaren.api.model;

import com.google.a.a.e.i;
import com.google.a.a.h.v;

/**
 * Upload information
 */
public final class MediasMessagesMediaUploadResponse extends com.google.a.a.e.b_2 {

    /**
     * mediaId and uploadUrl are separate fields and either may be null, so check both before use.
     */
    @v(a = "media_id")
    @i
    private Long mediaId;

    @v(a = "upload_url")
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
