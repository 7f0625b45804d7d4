package com.appspot.flash_gap.eltaren.model;

/**
 * Model definition for UsersRegistrationRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 *
 */
public final class UsersRegistrationRequest extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("device_type")
  private String deviceType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("reg_id")
  private String regId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long subscriptions;

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceType() {
    // The JSON name is device_type; sent as free text with no check in this class.
    return deviceType;
  }

  /**
   * @param deviceType deviceType or {@code null} for none
   */
  public UsersRegistrationRequest setDeviceType(String deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRegId() {
    // The JSON name is reg_id, fixed by the Key argument.
    return regId;
  }

  /**
   * @param regId regId or {@code null} for none
   */
  public UsersRegistrationRequest setRegId(String regId) {
    this.regId = regId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSubscriptions() {
    // Sent as a JSON string, so 3 goes out as "3"; null leaves the key out of the body.
    return subscriptions;
  }

  /**
   * @param subscriptions subscriptions or {@code null} for none
   */
  public UsersRegistrationRequest setSubscriptions(Long subscriptions) {
    this.subscriptions = subscriptions;
    return this;
  }

  @Override
  public UsersRegistrationRequest set(String fieldName, Object value) {
    // super.set returns this object, so the cast holds.
    return (UsersRegistrationRequest) super.set(fieldName, value);
  }

  @Override
  public UsersRegistrationRequest clone() {
    return (UsersRegistrationRequest) super.clone();
  }

}
