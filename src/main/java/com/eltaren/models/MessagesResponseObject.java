/*
 * One page of messages plus its cursor string.
 */
package com.eltaren.models;

import com.eltaren.database.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MessagesResponseObject {

  private String cursor;
  private List<Message> messages;

  /**
   * The message list starts empty, so getMessages is non-null unless setMessages is given null.
   */
  public MessagesResponseObject() {
    this.messages = new ArrayList<>();
  }

  public String getCursor() {
    return cursor;
  }

  public List<Message> getMessages() {
    return messages;
  }

  /**
   * The cursor stays null until set.
   */
  public void setCursor(String cursor) {
    this.cursor = cursor;
  }

  public void setMessages(List<Message> messages) {
    this.messages = messages;
  }
}
