package com.appspot.eltaren.model;

/**
 * 
 * 		A collection of media representations
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MediasMediaCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The medias cover URL
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("cover_url")
  private java.lang.String coverUrl;

  /**
   * List of medias in the collection
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<MediasMediaResponse> medias;

  /**
   * The cursor to fetch next medias
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("next_cursor")
  private java.lang.String nextCursor;

  /**
   * List of top medias in the collection
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("top_medias")
  private java.util.List<MediasMediaResponse> topMedias;

  /**
   * The medias cover URL
   * @return value or {@code null} for none
   */
  public java.lang.String getCoverUrl() {
    return coverUrl;
  }

  /**
   * The medias cover URL
   * @param coverUrl coverUrl or {@code null} for none
   */
  public MediasMediaCollectionResponse setCoverUrl(java.lang.String coverUrl) {
    // Mapped to cover_url and kept as a raw string.
    this.coverUrl = coverUrl;
    return this;
  }

  /**
   * List of medias in the collection
   * @return value or {@code null} for none
   */
  public java.util.List<MediasMediaResponse> getMedias() {
    // medias and topMedias are independent keys; each may be null while the other is set.
    return medias;
  }

  /**
   * List of medias in the collection
   * @param medias medias or {@code null} for none
   */
  public MediasMediaCollectionResponse setMedias(java.util.List<MediasMediaResponse> medias) {
    // Stores the caller's list by reference; null drops medias from the JSON.
    this.medias = medias;
    return this;
  }

  /**
   * The cursor to fetch next medias
   * @return value or {@code null} for none
   */
  public java.lang.String getNextCursor() {
    // Paging uses next_cursor here, whereas chat paging uses next_page; the two keys are not
    // interchangeable.
    return nextCursor;
  }

  /**
   * The cursor to fetch next medias
   * @param nextCursor nextCursor or {@code null} for none
   */
  public MediasMediaCollectionResponse setNextCursor(java.lang.String nextCursor) {
    this.nextCursor = nextCursor;
    return this;
  }

  /**
   * List of top medias in the collection
   * @return value or {@code null} for none
   */
  public java.util.List<MediasMediaResponse> getTopMedias() {
    return topMedias;
  }

  /**
   * List of top medias in the collection
   * @param topMedias topMedias or {@code null} for none
   */
  public MediasMediaCollectionResponse setTopMedias(java.util.List<MediasMediaResponse> topMedias) {
    // Same for top_medias.
    this.topMedias = topMedias;
    return this;
  }

  @Override
  public MediasMediaCollectionResponse set(String fieldName, Object value) {
    // fieldName is the JSON key, e.g. top_medias; unknown keys become extra entries.
    return (MediasMediaCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public MediasMediaCollectionResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (MediasMediaCollectionResponse) super.clone();
  }

}
