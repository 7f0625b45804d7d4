package com.appspot.eltaren.model;

import com.google.api.client.util.Key;

/**
 * Model definition for AlbumsAlbumGuestScoreCollectionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with this API.
 * </p>
 */
public final class AlbumsAlbumGuestScoreCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<AlbumsAlbumGuestScoreResponse> scores;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<AlbumsAlbumGuestScoreResponse> getScores() {
    // Entries keep the order of the JSON array, and nothing here sorts them by score.
    return scores;
  }

  /**
   * @param scores scores or {@code null} for none
   */
  public AlbumsAlbumGuestScoreCollectionResponse setScores(java.util.List<AlbumsAlbumGuestScoreResponse> scores) {
    this.scores = scores;
    return this;
  }

  @Override
  public AlbumsAlbumGuestScoreCollectionResponse set(String fieldName, Object value) {
    return (AlbumsAlbumGuestScoreCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public AlbumsAlbumGuestScoreCollectionResponse clone() {
    // Deep copy of the list and of each score entry.
    return (AlbumsAlbumGuestScoreCollectionResponse) super.clone();
  }

}
