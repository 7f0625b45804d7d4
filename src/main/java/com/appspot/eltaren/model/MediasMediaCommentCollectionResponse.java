package com.appspot.eltaren.model;

/**
 * 
 * 		A collection of media comments representations
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaCommentCollectionResponse extends com.google.api.client.json.GenericJson {

  static {
    // keeps a reference to the list element class
    com.google.api.client.util.Data.nullOf(MediasMediaCommentResponse.class);
  }

  /**
   * List of comments in the collection
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<MediasMediaCommentResponse> comments;

  /**
   * The cursor to fetch more comments
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("next_cursor")
  private java.lang.String nextCursor;

  /**
   * List of comments in the collection
   * @return value or {@code null} for none
   */
  public java.util.List<MediasMediaCommentResponse> getComments() {
    // The static nullOf call references MediasMediaCommentResponse directly, since the List names
    // it only as a type argument.
    return comments;
  }

  /**
   * List of comments in the collection
   * @param comments comments or {@code null} for none
   */
  public MediasMediaCommentCollectionResponse setComments(java.util.List<MediasMediaCommentResponse> comments) {
    // Stored by reference; null drops comments from the JSON.
    this.comments = comments;
    return this;
  }

  /**
   * The cursor to fetch more comments
   * @return value or {@code null} for none
   */
  public java.lang.String getNextCursor() {
    // Mapped to the key next_cursor; this class passes the string through without interpreting it.
    return nextCursor;
  }

  /**
   * The cursor to fetch more comments
   * @param nextCursor nextCursor or {@code null} for none
   */
  public MediasMediaCommentCollectionResponse setNextCursor(java.lang.String nextCursor) {
    this.nextCursor = nextCursor;
    return this;
  }

  @Override
  public MediasMediaCommentCollectionResponse set(String fieldName, Object value) {
    // fieldName is the JSON key; unknown keys become extra entries that are still serialized.
    return (MediasMediaCommentCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public MediasMediaCommentCollectionResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (MediasMediaCommentCollectionResponse) super.clone();
  }

}
