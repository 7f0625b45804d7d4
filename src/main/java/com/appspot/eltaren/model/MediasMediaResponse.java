package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for MediasMediaResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaResponse extends GenericJson {

  @Key("album_id")
  @JsonString
  private Long albumId;

  @Key("comments_count")
  @JsonString
  private Long commentsCount;

  /**
   * JSON array of strings. It stays null, not empty, when the key is absent.
   */
  @Key
  private java.util.List<String> extras;

  @Key
  @JsonString
  private Long id;

  /**
   * Nested object, parsed by the same key rules as this class.
   */
  @Key("last_comment")
  private MediasMediaCommentResponse lastComment;

  @Key
  private Double length;

  @Key("media_type")
  private String mediaType;

  @Key
  private String owner;

  /**
   * DateTime reads and writes an RFC 3339 date-time string.
   */
  @Key("taken_at")
  private DateTime takenAt;

  @Key
  private Boolean upvoted;

  @Key("upvoted_at")
  private DateTime upvotedAt;

  /**
   * upvoted_score and upvotes_score differ by one letter and map to separate fields. Keep the two
   * keys apart when editing.
   */
  @Key("upvoted_score")
  @JsonString
  private Long upvotedScore;

  @Key("upvotes_count")
  @JsonString
  private Long upvotesCount;

  @Key("upvotes_score")
  @JsonString
  private Long upvotesScore;

  @Key
  private String url;

  @Key("video_url")
  private String videoUrl;

  @Key("views_count")
  @JsonString
  private Long viewsCount;

  /**
   * @return value or {@code null} for none
   */
  public Long getAlbumId() {
    return albumId;
  }

  /**
   * @param albumId albumId or {@code null} for none
   */
  public MediasMediaResponse setAlbumId(Long albumId) {
    this.albumId = albumId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCommentsCount() {
    return commentsCount;
  }

  /**
   * @param commentsCount commentsCount or {@code null} for none
   */
  public MediasMediaResponse setCommentsCount(Long commentsCount) {
    this.commentsCount = commentsCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<String> getExtras() {
    return extras;
  }

  /**
   * @param extras extras or {@code null} for none
   */
  public MediasMediaResponse setExtras(java.util.List<String> extras) {
    this.extras = extras;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public MediasMediaResponse setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public MediasMediaCommentResponse getLastComment() {
    return lastComment;
  }

  /**
   * @param lastComment lastComment or {@code null} for none
   */
  public MediasMediaResponse setLastComment(MediasMediaCommentResponse lastComment) {
    this.lastComment = lastComment;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Double getLength() {
    return length;
  }

  /**
   * @param length length or {@code null} for none
   */
  public MediasMediaResponse setLength(Double length) {
    this.length = length;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMediaType() {
    return mediaType;
  }

  /**
   * @param mediaType mediaType or {@code null} for none
   */
  public MediasMediaResponse setMediaType(String mediaType) {
    this.mediaType = mediaType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOwner() {
    return owner;
  }

  /**
   * @param owner owner or {@code null} for none
   */
  public MediasMediaResponse setOwner(String owner) {
    this.owner = owner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getTakenAt() {
    return takenAt;
  }

  /**
   * @param takenAt takenAt or {@code null} for none
   */
  public MediasMediaResponse setTakenAt(DateTime takenAt) {
    this.takenAt = takenAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getUpvoted() {
    return upvoted;
  }

  /**
   * @param upvoted upvoted or {@code null} for none
   */
  public MediasMediaResponse setUpvoted(Boolean upvoted) {
    this.upvoted = upvoted;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getUpvotedAt() {
    return upvotedAt;
  }

  /**
   * @param upvotedAt upvotedAt or {@code null} for none
   */
  public MediasMediaResponse setUpvotedAt(DateTime upvotedAt) {
    this.upvotedAt = upvotedAt;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUpvotedScore() {
    return upvotedScore;
  }

  /**
   * @param upvotedScore upvotedScore or {@code null} for none
   */
  public MediasMediaResponse setUpvotedScore(Long upvotedScore) {
    this.upvotedScore = upvotedScore;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUpvotesCount() {
    return upvotesCount;
  }

  /**
   * @param upvotesCount upvotesCount or {@code null} for none
   */
  public MediasMediaResponse setUpvotesCount(Long upvotesCount) {
    this.upvotesCount = upvotesCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUpvotesScore() {
    return upvotesScore;
  }

  /**
   * @param upvotesScore upvotesScore or {@code null} for none
   */
  public MediasMediaResponse setUpvotesScore(Long upvotesScore) {
    this.upvotesScore = upvotesScore;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public MediasMediaResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVideoUrl() {
    return videoUrl;
  }

  /**
   * @param videoUrl videoUrl or {@code null} for none
   */
  public MediasMediaResponse setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getViewsCount() {
    return viewsCount;
  }

  /**
   * @param viewsCount viewsCount or {@code null} for none
   */
  public MediasMediaResponse setViewsCount(Long viewsCount) {
    this.viewsCount = viewsCount;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep this class. A name that matches no field is
   * stored as an extra key.
   */
  @Override
  public MediasMediaResponse set(String fieldName, Object value) {
    return (MediasMediaResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class of this object.
   */
  @Override
  public MediasMediaResponse clone() {
    return (MediasMediaResponse) super.clone();
  }

}
