package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersPhoneCodeRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersPhoneCodeRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String code;

  /**
   * @return value or {@code null} for none
   */
  public String getCode() {
    // Sent as a JSON string under code, so leading zeros in the value are kept.
    return code;
  }

  /**
   * @param code code or {@code null} for none
   */
  public UsersPhoneCodeRequest setCode(String code) {
    this.code = code;
    return this;
  }

  @Override
  public UsersPhoneCodeRequest set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds.
    return (UsersPhoneCodeRequest) super.set(fieldName, value);
  }

  @Override
  public UsersPhoneCodeRequest clone() {
    return (UsersPhoneCodeRequest) super.clone();
  }

}
