/*
 * Immutable payload for a comment on a media item in an album, carrying either text or a file path
 * along with its attachment type.
 */
package com.eltaren.models;

import com.eltaren.database.helpers.AttachmentType;

public class CommentDataObject {

  private String text;
  private Long album_id;
  private Long media_id;
  private AttachmentType type;
  private String path;

  /**
   * Text form: path stays null.
   */
  public CommentDataObject(Long album_id, Long media_id, String text, AttachmentType type) {
    this.album_id = album_id;
    this.media_id = media_id;
    this.text = text;
    this.type = type;
  }

  /**
   * Path form, told apart from the text constructor only by argument order; text stays null.
   */
  public CommentDataObject(Long album_id, Long media_id, AttachmentType type, String path) {
    this.album_id = album_id;
    this.media_id = media_id;
    this.type = type;
    this.path = path;
  }

  public Long getAlbum_id() {
    return album_id;
  }

  public Long getMedia_id() {
    return media_id;
  }

  public String getText() {
    return text;
  }

  public AttachmentType getType() {
    return type;
  }

  public String getPath() {
    return path;
  }
}
