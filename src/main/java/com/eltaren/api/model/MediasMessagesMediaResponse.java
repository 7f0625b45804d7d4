/*
 * Describes one media item in JSON: ids and counters that travel as quoted strings and are read
 * into Long, link strings, timestamps, a like flag and a list of extra numbers. GenericJson maps
 * each snake_case member to its field by reflection and serializes non-null fields back out. It is
 * the element type of both lists in MediasMessagesMediaCollectionResponse. Every field is boxed
 * and null until parsed or set, so counters must be null-checked before use.
 */
package com.eltaren.api.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

public final class MediasMessagesMediaResponse extends com.google.api.client.json.GenericJson {

    @Key("album_id")
    @JsonString
    private Long albumId;

    @Key
    @JsonString
    private List<Long> extras;

    @Key
    private Double length;

    @Key
    private Boolean liked;

    /**
     * RFC 3339 timestamp; nothing here ties it to liked, so each is null-checked on its own.
     */
    @Key("liked_at")
    private DateTime likedAt;

    /**
     * Quoted count, like viewsCount; absent means null, not zero.
     */
    @Key("likes_count")
    @JsonString
    private Long likesCount;

    @Key("media_id")
    @JsonString
    private Long mediaId;

    /**
     * Numeric type code held as a Long; this class defines no names for its values.
     */
    @Key("media_type")
    @JsonString
    private Long mediaType;

    @Key("owner_id")
    @JsonString
    private Long ownerId;

    /**
     * Quoted id of another media; null when the member is absent.
     */
    @Key("parent_media_id")
    @JsonString
    private Long parentMediaId;

    @Key("taken_at")
    private DateTime takenAt;

    /**
     * Separate members for the main link, the video link and the web view link; any of them may be
     * null on its own.
     */
    @Key
    private String url;

    @Key("video_url")
    private String videoUrl;

    @Key("views_count")
    @JsonString
    private Long viewsCount;

    @Key("webview_url")
    private String webviewUrl;

    public Long getAlbumId() {
        return albumId;
    }

    public MediasMessagesMediaResponse setAlbumId(Long albumId) {
        this.albumId = albumId;
        return this;
    }

    public List<Long> getExtras() {
        return extras;
    }

    public MediasMessagesMediaResponse setExtras(List<Long> extras) {
        this.extras = extras;
        return this;
    }

    public Double getLength() {
        return length;
    }

    public MediasMessagesMediaResponse setLength(Double length) {
        this.length = length;
        return this;
    }

    public Boolean getLiked() {
        return liked;
    }

    public MediasMessagesMediaResponse setLiked(Boolean liked) {
        this.liked = liked;
        return this;
    }

    public DateTime getLikedAt() {
        return likedAt;
    }

    public MediasMessagesMediaResponse setLikedAt(DateTime likedAt) {
        this.likedAt = likedAt;
        return this;
    }

    public Long getLikesCount() {
        return likesCount;
    }

    public MediasMessagesMediaResponse setLikesCount(Long likesCount) {
        this.likesCount = likesCount;
        return this;
    }

    public Long getMediaId() {
        return mediaId;
    }

    /**
     * Setter only stores the value; the Long is written back as a quoted string on serialization.
     */
    public MediasMessagesMediaResponse setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public Long getMediaType() {
        return mediaType;
    }

    public MediasMessagesMediaResponse setMediaType(Long mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public MediasMessagesMediaResponse setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    public Long getParentMediaId() {
        return parentMediaId;
    }

    public MediasMessagesMediaResponse setParentMediaId(Long parentMediaId) {
        this.parentMediaId = parentMediaId;
        return this;
    }

    public DateTime getTakenAt() {
        return takenAt;
    }

    public MediasMessagesMediaResponse setTakenAt(DateTime takenAt) {
        this.takenAt = takenAt;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public MediasMessagesMediaResponse setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public MediasMessagesMediaResponse setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public Long getViewsCount() {
        return viewsCount;
    }

    public MediasMessagesMediaResponse setViewsCount(Long viewsCount) {
        this.viewsCount = viewsCount;
        return this;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public MediasMessagesMediaResponse setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
        return this;
    }

    @Override
    public MediasMessagesMediaResponse set(String fieldName, Object value) {
        return (MediasMessagesMediaResponse) super.set(fieldName, value);
    }

    @Override
    public MediasMessagesMediaResponse clone() {
        return (MediasMessagesMediaResponse) super.clone();
    }

}
