package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserPhoneCodeRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserPhoneCodeRequest extends GenericJson {

  /**
   * Sent as a string, so leading zeros in a code such as "0042" are kept.
   */
  @Key
  private String code;

  /**
   * @return value or {@code null} for none
   */
  public String getCode() {
    return code;
  }

  /**
   * @param code code or {@code null} for none
   */
  public UsersUserPhoneCodeRequest setCode(String code) {
    this.code = code;
    return this;
  }

  /**
   * Returns this class for chaining.
   */
  @Override
  public UsersUserPhoneCodeRequest set(String fieldName, Object value) {
    return (UsersUserPhoneCodeRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUserPhoneCodeRequest clone() {
    return (UsersUserPhoneCodeRequest) super.clone();
  }

}
