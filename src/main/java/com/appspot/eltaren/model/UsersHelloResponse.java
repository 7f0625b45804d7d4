package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersHelloResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersHelloResponse extends GenericJson {

  /**
   * The only declared key. Other keys in the response are kept by GenericJson, not dropped.
   */
  @Key
  private String message;

  /**
   * @return value or {@code null} for none
   */
  public String getMessage() {
    return message;
  }

  /**
   * @param message message or {@code null} for none
   */
  public UsersHelloResponse setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * Narrows the return type of the inherited set for chaining.
   */
  @Override
  public UsersHelloResponse set(String fieldName, Object value) {
    return (UsersHelloResponse) super.set(fieldName, value);
  }

  @Override
  public UsersHelloResponse clone() {
    return (UsersHelloResponse) super.clone();
  }

}
