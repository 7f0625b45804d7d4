package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserDeviceRegistrationRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserDeviceRegistrationRequest extends GenericJson {

  /**
   * Wire key device_type. Null fields are left out of the serialized body.
   */
  @Key("device_type")
  private String deviceType;

  @Key("reg_id")
  private String regId;

  @Key
  @JsonString
  private Long subscriptions;

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceType() {
    return deviceType;
  }

  /**
   * @param deviceType deviceType or {@code null} for none
   */
  public UsersUserDeviceRegistrationRequest setDeviceType(String deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRegId() {
    return regId;
  }

  /**
   * @param regId regId or {@code null} for none
   */
  public UsersUserDeviceRegistrationRequest setRegId(String regId) {
    this.regId = regId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSubscriptions() {
    return subscriptions;
  }

  /**
   * @param subscriptions subscriptions or {@code null} for none
   */
  public UsersUserDeviceRegistrationRequest setSubscriptions(Long subscriptions) {
    this.subscriptions = subscriptions;
    return this;
  }

  /**
   * Returns this class so the call chains like the typed setters.
   */
  @Override
  public UsersUserDeviceRegistrationRequest set(String fieldName, Object value) {
    return (UsersUserDeviceRegistrationRequest) super.set(fieldName, value);
  }

  @Override
  public UsersUserDeviceRegistrationRequest clone() {
    return (UsersUserDeviceRegistrationRequest) super.clone();
  }

}
