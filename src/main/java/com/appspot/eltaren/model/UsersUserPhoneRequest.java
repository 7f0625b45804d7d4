package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserPhoneRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserPhoneRequest extends GenericJson {

  /**
   * Wire key country_code, a string kept apart from the number.
   */
  @Key("country_code")
  private String countryCode;

  /**
   * Wire key phone_number. A null value leaves the key out of the body.
   */
  @Key("phone_number")
  private String phoneNumber;

  /**
   * @return value or {@code null} for none
   */
  public String getCountryCode() {
    return countryCode;
  }

  /**
   * @param countryCode countryCode or {@code null} for none
   */
  public UsersUserPhoneRequest setCountryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public UsersUserPhoneRequest setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * Narrows the return type for chained calls.
   */
  @Override
  public UsersUserPhoneRequest set(String fieldName, Object value) {
    return (UsersUserPhoneRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUserPhoneRequest clone() {
    return (UsersUserPhoneRequest) super.clone();
  }

}
