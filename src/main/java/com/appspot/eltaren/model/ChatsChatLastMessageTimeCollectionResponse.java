package com.appspot.eltaren.model;

/**
 * 
 * 		A collection of chat last message times
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ChatsChatLastMessageTimeCollectionResponse extends com.google.api.client.json.GenericJson {

  static {
    // keeps a reference to the list element class
    com.google.api.client.util.Data.nullOf(ChatsChatLastMessageTimeResponse.class);
  }

  /**
   * List of chats in the collection
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ChatsChatLastMessageTimeResponse> chats;

  /**
   * List of chats in the collection
   * @return value or {@code null} for none
   */
  public java.util.List<ChatsChatLastMessageTimeResponse> getChats() {
    // The static nullOf call also references the element class directly, since inside the List it
    // appears only as a generic type argument.
    return chats;
  }

  /**
   * List of chats in the collection
   * @param chats chats or {@code null} for none
   */
  public ChatsChatLastMessageTimeCollectionResponse setChats(java.util.List<ChatsChatLastMessageTimeResponse> chats) {
    // Stores the caller's list by reference; null leaves chats out of the serialized JSON.
    this.chats = chats;
    return this;
  }

  @Override
  public ChatsChatLastMessageTimeCollectionResponse set(String fieldName, Object value) {
    return (ChatsChatLastMessageTimeCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public ChatsChatLastMessageTimeCollectionResponse clone() {
    // The copy keeps this runtime class, so the cast holds.
    return (ChatsChatLastMessageTimeCollectionResponse) super.clone();
  }

}
