package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersPhoneRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersPhoneRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("country_code")
  private String countryCode;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("phone_number")
  private String phoneNumber;

  /**
   * @return value or {@code null} for none
   */
  public String getCountryCode() {
    // Kept apart from phone_number; both go out as JSON strings under country_code and
    // phone_number.
    return countryCode;
  }

  /**
   * @param countryCode countryCode or {@code null} for none
   */
  public UsersPhoneRequest setCountryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneNumber() {
    // A String keeps leading zeros and signs such as "+" that a numeric type would drop.
    return phoneNumber;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public UsersPhoneRequest setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  @Override
  public UsersPhoneRequest set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds.
    return (UsersPhoneRequest) super.set(fieldName, value);
  }

  @Override
  public UsersPhoneRequest clone() {
    return (UsersPhoneRequest) super.clone();
  }

}
