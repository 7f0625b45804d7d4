/*
 * Builds the JSON body for a media upload request: the caller fills fields through chained setters
 * and GenericJson serializes the non-null ones under their snake_case @Key names. The numeric
 * members mediaId, mediaType and each element of extras are written as quoted strings, while
 * length stays a plain number. Its member set mirrors the matching fields of
 * MediasMessagesMediaResponse.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class MediasMessagesMediaUploadRequest extends com.google.api.client.json.GenericJson {

    /**
     * Each element is quoted on output, e.g. [5L] is sent as ["5"].
     */
    @Key
    @JsonString
    private List<Long> extras;

    @Key
    private Double length;

    /**
     * Sent as the exact string set; this class neither computes nor checks the checksum.
     */
    @Key("md5_checksum")
    private String md5Checksum;

    /**
     * Quoted on output; leaving it null omits media_id from the body.
     */
    @Key("media_id")
    @JsonString
    private Long mediaId;

    @Key("media_type")
    @JsonString
    private Long mediaType;

    /**
     * Written as RFC 3339 text with the offset the DateTime carries.
     */
    @Key("taken_at")
    private DateTime takenAt;

    public List<Long> getExtras() {
        return extras;
    }

    public MediasMessagesMediaUploadRequest setExtras(List<Long> extras) {
        this.extras = extras;
        return this;
    }

    public Double getLength() {
        return length;
    }

    public MediasMessagesMediaUploadRequest setLength(Double length) {
        this.length = length;
        return this;
    }

    public String getMd5Checksum() {
        return md5Checksum;
    }

    public MediasMessagesMediaUploadRequest setMd5Checksum(String md5Checksum) {
        this.md5Checksum = md5Checksum;
        return this;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public MediasMessagesMediaUploadRequest setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public Long getMediaType() {
        return mediaType;
    }

    public MediasMessagesMediaUploadRequest setMediaType(Long mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public DateTime getTakenAt() {
        return takenAt;
    }

    public MediasMessagesMediaUploadRequest setTakenAt(DateTime takenAt) {
        this.takenAt = takenAt;
        return this;
    }

    @Override
    public MediasMessagesMediaUploadRequest set(String fieldName, Object value) {
        return (MediasMessagesMediaUploadRequest) super.set(fieldName, value);
    }

    @Override
    public MediasMessagesMediaUploadRequest clone() {
        return (MediasMessagesMediaUploadRequest) super.clone();
    }

}
