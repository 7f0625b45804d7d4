package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for ChatsChatCollectionResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Flash Gap REST API.
 * </p>
 *
 */
public final class ChatsChatCollectionResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ChatsChatResponse> messages;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("next_page")
  private java.lang.String nextPage;

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ChatsChatResponse> getMessages() {
    // An absent "messages" key leaves this null. Treat null like an empty page.
    return messages;
  }

  /**
   * @param messages messages or {@code null} for none
   */
  public ChatsChatCollectionResponse setMessages(java.util.List<ChatsChatResponse> messages) {
    this.messages = messages;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNextPage() {
    // Read from the JSON key next_page and kept as the exact string received. Null when the key is
    // absent.
    return nextPage;
  }

  /**
   * @param nextPage nextPage or {@code null} for none
   */
  public ChatsChatCollectionResponse setNextPage(java.lang.String nextPage) {
    this.nextPage = nextPage;
    return this;
  }

  /**
   * Unknown keys are kept in the GenericJson map rather than dropped.
   */
  @Override
  public ChatsChatCollectionResponse set(String fieldName, Object value) {
    return (ChatsChatCollectionResponse) super.set(fieldName, value);
  }

  @Override
  public ChatsChatCollectionResponse clone() {
    return (ChatsChatCollectionResponse) super.clone();
  }

}
