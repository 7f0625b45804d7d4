/*
 * One page of comments plus the cursor string returned with it.
 */
package com.eltaren.models;

import com.eltaren.database.model.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentsResponseObject {

  private String cursor;
  private List<Comment> comments;

  /**
   * Starts with an empty list, so getComments is non-null unless setComments is given null.
   */
  public CommentsResponseObject() {
    comments = new ArrayList<>();
  }

  public String getCursor() {
    return cursor;
  }

  public List<Comment> getComments() {
    return comments;
  }

  public void setCursor(String cursor) {
    this.cursor = cursor;
  }

  public void setComments(List<Comment> comments) {
    this.comments = comments;
  }
}
