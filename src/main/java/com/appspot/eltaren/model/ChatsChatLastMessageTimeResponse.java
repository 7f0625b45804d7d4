package com.appspot.eltaren.model;

/**
 * 
 * 		A chat last message representation
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ChatsChatLastMessageTimeResponse extends com.google.api.client.json.GenericJson {

  /**
   * Unique ID of the corresponding album
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("album_id")
  private java.lang.Long albumId;

  /**
   * Time of the last message in this chat
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("last_message")
  private com.google.api.client.util.DateTime lastMessage;

  /**
   * Unique ID of the corresponding album
   * @return value or {@code null} for none
   */
  public java.lang.Long getAlbumId() {
    return albumId;
  }

  /**
   * Unique ID of the corresponding album
   * @param albumId albumId or {@code null} for none
   */
  public ChatsChatLastMessageTimeResponse setAlbumId(java.lang.Long albumId) {
    // JsonString makes the ID travel as a JSON string, e.g. 42 is sent as "42"; this keeps all 64
    // bits for readers that parse numbers as doubles.
    this.albumId = albumId;
    return this;
  }

  /**
   * Time of the last message in this chat
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getLastMessage() {
    return lastMessage;
  }

  /**
   * Time of the last message in this chat
   * @param lastMessage lastMessage or {@code null} for none
   */
  public ChatsChatLastMessageTimeResponse setLastMessage(com.google.api.client.util.DateTime lastMessage) {
    // DateTime is written and read as an RFC 3339 timestamp string.
    this.lastMessage = lastMessage;
    return this;
  }

  @Override
  public ChatsChatLastMessageTimeResponse set(String fieldName, Object value) {
    // The name is the JSON key, such as album_id or last_message, not the Java field name.
    return (ChatsChatLastMessageTimeResponse) super.set(fieldName, value);
  }

  @Override
  public ChatsChatLastMessageTimeResponse clone() {
    return (ChatsChatLastMessageTimeResponse) super.clone();
  }

}
