/*
 * Immutable pair of an album id and a message text, set once in the constructor.
 */
package com.eltaren.models;

public class MessageDataObject {

  private Long album_id;
  private String text;

  public MessageDataObject(Long album_id, String text) {
    this.album_id = album_id;
    this.text = text;
  }

  public Long getAlbum_id() {
    return album_id;
  }

  public String getText() {
    return text;
  }
}
