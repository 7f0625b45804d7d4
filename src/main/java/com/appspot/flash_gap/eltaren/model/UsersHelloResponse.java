package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersHelloResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersHelloResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String message;

  /**
   * @return value or {@code null} for none
   */
  public String getMessage() {
    // Null when the JSON had no message key; the Key takes the field name as the JSON name.
    return message;
  }

  /**
   * @param message message or {@code null} for none
   */
  public UsersHelloResponse setMessage(String message) {
    this.message = message;
    return this;
  }

  @Override
  public UsersHelloResponse set(String fieldName, Object value) {
    // Returns the subclass so calls chain without a cast.
    return (UsersHelloResponse) super.set(fieldName, value);
  }

  @Override
  public UsersHelloResponse clone() {
    return (UsersHelloResponse) super.clone();
  }

}
