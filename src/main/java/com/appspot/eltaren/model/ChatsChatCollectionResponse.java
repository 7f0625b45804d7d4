package com.appspot.eltaren.model;

/**
 * 
 * 		A collection of chat messages
 * 	      
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the EltaRen API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ChatsChatCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * List of messages in the collection
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ChatsChatResponse> messages;

  /**
   * Next page of results (optional)
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("next_page")
  private java.lang.String nextPage;

  /**
   * List of messages in the collection
   * @return value or {@code null} for none
   */
  public java.util.List<ChatsChatResponse> getMessages() {
    // Returns the stored list itself, so edits by the caller change this object.
    return messages;
  }

  /**
   * List of messages in the collection
   * @param messages messages or {@code null} for none
   */
  public ChatsChatCollectionResponse setMessages(java.util.List<ChatsChatResponse> messages) {
    // Keeps the caller's list without copying it.
    this.messages = messages;
    return this;
  }

  /**
   * Next page of results (optional)
   * @return value or {@code null} for none
   */
  public java.lang.String getNextPage() {
    return nextPage;
  }

  /**
   * Next page of results (optional)
   * @param nextPage nextPage or {@code null} for none
   */
  public ChatsChatCollectionResponse setNextPage(java.lang.String nextPage) {
    // Written to the JSON key next_page from its Key annotation, so renaming this field leaves the
    // wire format unchanged.
    this.nextPage = nextPage;
    return this;
  }

  @Override
  public ChatsChatCollectionResponse set(String fieldName, Object value) {
    // Returns this with its own type so calls can chain after a set by JSON key.
    return (ChatsChatCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public ChatsChatCollectionResponse clone() {
    return (ChatsChatCollectionResponse) super.clone();
  }

}
