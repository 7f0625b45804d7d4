package com.appspot.eltaren.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for UsersUserLoginResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the eltaren.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class UsersUserLoginResponse extends GenericJson {

  /**
   * Wire key display_name. Any field may be null when the response omits its key.
   */
  @Key("display_name")
  private String displayName;

  @Key
  private String email;

  /**
   * id arrives as a JSON string and is parsed into a Long to keep 64-bit values exact.
   */
  @Key
  @JsonString
  private Long id;

  @Key
  private String login;

  @Key("phone_number")
  private String phoneNumber;

  /**
   * Boolean wrapper, so a missing phone_verified key reads as null rather than false.
   */
  @Key("phone_verified")
  private Boolean phoneVerified;

  @Key("profile_picture_url")
  private String profilePictureUrl;

  /**
   * Carried as a string like id. For example, "1500" parses to 1500L.
   */
  @Key
  @JsonString
  private Long score;

  @Key("tag_line")
  private String tagLine;

  /**
   * Returned under token. This class only holds the value and does not check it.
   */
  @Key
  private String token;

  /**
   * @return value or {@code null} for none
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @param displayName displayName or {@code null} for none
   */
  public UsersUserLoginResponse setDisplayName(String displayName) {
    this.displayName = displayName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public UsersUserLoginResponse setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public UsersUserLoginResponse setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLogin() {
    return login;
  }

  /**
   * @param login login or {@code null} for none
   */
  public UsersUserLoginResponse setLogin(String login) {
    this.login = login;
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
  public UsersUserLoginResponse setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getPhoneVerified() {
    return phoneVerified;
  }

  /**
   * @param phoneVerified phoneVerified or {@code null} for none
   */
  public UsersUserLoginResponse setPhoneVerified(Boolean phoneVerified) {
    this.phoneVerified = phoneVerified;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePictureUrl() {
    return profilePictureUrl;
  }

  /**
   * @param profilePictureUrl profilePictureUrl or {@code null} for none
   */
  public UsersUserLoginResponse setProfilePictureUrl(String profilePictureUrl) {
    this.profilePictureUrl = profilePictureUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getScore() {
    return score;
  }

  /**
   * @param score score or {@code null} for none
   */
  public UsersUserLoginResponse setScore(Long score) {
    this.score = score;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTagLine() {
    return tagLine;
  }

  /**
   * @param tagLine tagLine or {@code null} for none
   */
  public UsersUserLoginResponse setTagLine(String tagLine) {
    this.tagLine = tagLine;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public UsersUserLoginResponse setToken(String token) {
    this.token = token;
    return this;
  }

  /**
   * Narrows the return type so set chains with the typed setters.
   */
  @Override
  public UsersUserLoginResponse set(String fieldName, Object value) {
    return (UsersUserLoginResponse) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class.
   */
  @Override
  public UsersUserLoginResponse clone() {
    return (UsersUserLoginResponse) super.clone();
  }

}
